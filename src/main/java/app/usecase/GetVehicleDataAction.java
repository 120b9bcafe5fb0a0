/*
 * Reads vehicle data over BLE for the selected virtual key and decodes packed status bits into
 * door, lock and window states. buildSingle first checks that the client session is open, then
 * chains the selected key through DeviceLookup and GetVehicleDataFunction. That function picks a
 * reader by vehicle model, splits the requested data item IDs into chunks, reads every chunk and
 * merges the replies into one VehicleData. While merging, it calls back into the static helpers
 * here: toBitChars turns a measurement into a bit string, the apply methods walk its availability
 * and status halves, and applyBitFlag writes each state into the matching container slot.
 */
package app.usecase;

import app.ble.BleClient;
import app.cache.CacheRepository;
import app.lookup.DeviceLookup;
import app.diagnostics.DiagnosticsSource;
import app.manager.VirtualKeyManager;
import app.operation.Operation;
import app.operation.SessionTarget.TargetSessionFactory;
import prefs.store.ClientFactory;
import app.virtualkey.DataItemGroup;
import app.virtualkey.VehicleData;
import io.reactivex.Single;

import com.solraria.kaas.library.exception.SessionClosedException;

import java.util.Arrays;

// 블루투스(BLE)를 통해 차량 데이터를 읽어오는 작업입니다.
public class GetVehicleDataAction extends SessionAwareOperation {
    // BLE 장치 통신을 관리하는 객체
    private final BleClient deviceManager; 
    
    // 연결된 가상 키(차량)들을 관리하는 객체
    private final VirtualKeyManager virtualKeyManager; 
    
    // 클라이언트 세션 정보를 관리하는 객체 (SDK 세션이 열려 있는지 확인용)
    private final ClientFactory session2;
    
    // 차량 데이터를 읽어오는 첫 번째 리더
    private final DiagnosticsSource primaryReader;  
    
    // 차량 데이터를 읽어오는 두 번째 리더
    private final DiagnosticsSource secondaryReader; 

    // 생성자: 필요한 관리자들을 초기화합니다.
    GetVehicleDataAction(
            CacheRepository cacheRepository,
            TargetSessionFactory targetSessionFactory,
            ClientFactory clientFactory,
            BleClient bleClient,
            VirtualKeyManager virtualKeyManager,
            DiagnosticsSource primaryReader,
            DiagnosticsSource secondaryReader) {
        super(cacheRepository);
        // session2 is read only once per buildSingle call, for the open-session check.
        this.session2 = clientFactory;
        this.deviceManager = bleClient;
        this.virtualKeyManager = virtualKeyManager;
        // The two readers are handed to GetVehicleDataFunction in this order, and it uses the
        // first one whose type matches the vehicle model.
        this.primaryReader = primaryReader;
        this.secondaryReader = secondaryReader;
    }

    /**
     * 차량 데이터를 읽기 위한 작업을 만듭니다.
     * 선택된 가상 키(차량)의 데이터를 가져옵니다.
     */
    @Override
    public final Single<VehicleData> buildSingle(final Object payload) {
        // The payload must be a Params; any other type fails here with ClassCastException, before
        // the session is checked.
        final Params params = (Params) payload;
        // SDK 세션이 열려 있는지 확인합니다. 닫혀 있으면 오류를 반환하고 종료합니다.
        boolean isSessionOpen = session2.isInState(ClientFactory.State.SESSION_OPEN);
        // The state is checked when the Single is built, not when it is subscribed, so a session
        // that closes in between is not caught here.
        if (!isSessionOpen) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        Single<VehicleData> readMethod;

        // 1. 선택된 가상 키(차량) 정보를 가져옵니다. 
        // 2. 연결된 장치(Connection)와 결합합니다. 
        // 3. 결합된 정보 + 파라미터를 이용해 실제 데이터를 읽어오는 Single을 생성합니다(GetVehicleDataFunction).
        readMethod = virtualKeyManager
                .getSelectedVirtualKey()
                .flatMap(DeviceLookup.lookup(deviceManager)) // 선택된 차량을 BLE 장치와 연결합니다.
                .flatMap(new GetVehicleDataFunction( // 실제 읽기 작업 수행
                        deviceManager,
                        Arrays.asList(primaryReader, secondaryReader), // 차량 모델에 맞는 리더가 선택됩니다.
                        params.groups));

        // Nothing is read until the caller subscribes; an exception thrown inside a flatMap step,
        // such as the missing-device case in GetVehicleDataFunction, arrives as an error of this
        // Single.
        return readMethod;
    }

    // 요청할 데이터 그룹 파라미터
    public static final class Params {

        /**
         * GetVehicleDataFunction reads every item of every group in order, skipping an ID only if
         * it is already in the chunk being filled.
         */
        private final DataItemGroup[] groups;

        private Params(DataItemGroup... groups) {
            this.groups = groups;
        }

        /**
         * The constructor is private, so Params is built only through this factory, with zero or
         * more groups.
         */
        public static Params of(DataItemGroup... groups) {
            return new Params(groups);
        }

        @Override
        public String toString() {
            return "Params{" + "dataItems=" + Arrays.asList(groups).toString() + '}';
        }
    }

    // 작업 이름 태그
    @Override
    protected final String getTag() {
        return "GetVehicleData";
    }

    @Override
    public Operation createStream(Object payload) {
        return super.createStream(payload);
    }

    /**
     * Decodes the door bit field into the given container. For each of the 8 positions, an
     * availability bit of 1 picks OPEN or CLOSED from the matching status bit, and 0 picks
     * NOT_AVAILABLE. Example: value 769 gives the bits 1000000011000000, so position 0 is
     * available with status 1 and becomes OPEN, while positions 1 to 6 become NOT_AVAILABLE.
     */
    static VehicleData.DoorsCloseStatus applyDoorsCloseStatus(VehicleData.DoorsCloseStatus current, VehicleData.Measurement<?> measurement) {
        char[] bitField;
        bitField = toBitChars(measurement);

        // Characters 0 to 7 are bits 0 to 7 of the value, one availability flag per position.
        char[] availibility = Arrays.copyOfRange(bitField, 0, 8);
        // Characters 8 to 15 are bits 8 to 15; character 8 + i is the state bit of position i.
        char[] status = Arrays.copyOfRange(bitField, 8, 16);

        for (int i = 0; i < availibility.length; i++) {
            // 49 is the character '1'.
            if (availibility[i] == 49) {
                if (status[i] == 49) {
                    current = (VehicleData.DoorsCloseStatus) applyBitFlag(current, VehicleData.DoorState.OPEN, i);
                } else {
                    current = (VehicleData.DoorsCloseStatus) applyBitFlag(current, VehicleData.DoorState.CLOSED, i);
                }
            } else {
                current = (VehicleData.DoorsCloseStatus) applyBitFlag(current, VehicleData.DoorState.NOT_AVAILABLE, i);
            }
        }
        // The object passed in is returned, changed in place by applyBitFlag.
        return current;
    }

    /**
     * Works like applyDoorsCloseStatus, but a status bit of 1 means UNLOCKED and 0 means LOCKED.
     */
    static VehicleData.DoorsLockStatus applyDoorsLockStatus(
            VehicleData.DoorsLockStatus current, VehicleData.Measurement<?> measurement) {
        char[] bitField;
        bitField = toBitChars(measurement);

        char[] availibility = Arrays.copyOfRange(bitField, 0, 8);
        char[] status = Arrays.copyOfRange(bitField, 8, 16);


        for (int i = 0; i < availibility.length; i++) {
            if (availibility[i] == 49) {
                if (status[i] == 49) {
                    current = (VehicleData.DoorsLockStatus) applyBitFlag(current, VehicleData.LockState.UNLOCKED, i);
                } else {
                    current = (VehicleData.DoorsLockStatus) applyBitFlag(current, VehicleData.LockState.LOCKED, i);
                }
            } else {
                current = (VehicleData.DoorsLockStatus) applyBitFlag(current, VehicleData.LockState.NOT_AVAILABLE, i);
            }
        }
        return current;
    }

    /**
     * Character i of the result is bit i of the value, so the low byte comes first. Example: 5
     * becomes 1010000000000000. A Float is truncated toward zero, so 3.9 gives 3. Bits 16 and up
     * make the string longer than 16, and the callers' 16-character slices drop them. A value that
     * is neither Float nor Integer fails the cast.
     */
    static char[] toBitChars(VehicleData.Measurement<?> measurement) {
        // 1. Get the integer value
        Integer value = (measurement.getValue() instanceof Float) ?
                ((Float) measurement.getValue()).intValue() :
                (Integer) measurement.getValue();

        // 2. Convert to binary string
        String binary = Integer.toBinaryString(value);

        // 3. Reverse it (MSB becomes LSB)
        binary = new StringBuilder(binary).reverse().toString();

        // 4. Right-pad with zeros to reach 16 characters
        // String.format("%-16s", ...) pads to the right
        binary = String.format("%-16s", binary).replace(' ', '0');

        // 5. Convert to char array
        return binary.toCharArray();
    }

    /**
     * Sets one slot of a status container by position, and only when the container type and the
     * state type belong together. Windows take positions 0 to 5, doors and locks 0 to 6. Position
     * 7 from the eight-step loops, or any other index, leaves the container unchanged. The
     * container is returned as given so callers can cast it back.
     */
    static Object applyBitFlag(Object container, Object value, int index) {
        if (container instanceof VehicleData.WindowsCloseStatus && value instanceof VehicleData.WindowState) {
            switch (index) {
                case 0:
                    ((VehicleData.WindowsCloseStatus) container).setBit0State((VehicleData.WindowState) value);
                    break;
                case 1:
                    ((VehicleData.WindowsCloseStatus) container).setBit1State((VehicleData.WindowState) value);
                    break;
                case 2:
                    ((VehicleData.WindowsCloseStatus) container).setBit2State((VehicleData.WindowState) value);
                    break;
                case 3:
                    ((VehicleData.WindowsCloseStatus) container).setBit3State((VehicleData.WindowState) value);
                    break;
                case 4:
                    ((VehicleData.WindowsCloseStatus) container).setBit4State((VehicleData.WindowState) value);
                    break;
                case 5:
                    ((VehicleData.WindowsCloseStatus) container).setBit5State((VehicleData.WindowState) value);
                    break;
            }
        }
        if (container instanceof VehicleData.DoorsCloseStatus && value instanceof VehicleData.DoorState) {
            switch (index) {
                case 0:
                    ((VehicleData.DoorsCloseStatus) container).setBit0State((VehicleData.DoorState) value);
                    break;
                case 1:
                    ((VehicleData.DoorsCloseStatus) container).setBit1State((VehicleData.DoorState) value);
                    break;
                case 2:
                    ((VehicleData.DoorsCloseStatus) container).setBit2State((VehicleData.DoorState) value);
                    break;
                case 3:
                    ((VehicleData.DoorsCloseStatus) container).setBit3State((VehicleData.DoorState) value);
                    break;
                case 4:
                    ((VehicleData.DoorsCloseStatus) container).setBit4State((VehicleData.DoorState) value);
                    break;
                case 5:
                    ((VehicleData.DoorsCloseStatus) container).setBit5State((VehicleData.DoorState) value);
                    break;
                case 6:
                    ((VehicleData.DoorsCloseStatus) container).setBit6State((VehicleData.DoorState) value);
                    break;
            }
        }
        if (container instanceof VehicleData.DoorsLockStatus && value instanceof VehicleData.LockState) {
            switch (index) {
                case 0:
                    ((VehicleData.DoorsLockStatus) container).setBit0State((VehicleData.LockState) value);
                    break;
                case 1:
                    ((VehicleData.DoorsLockStatus) container).setBit1State((VehicleData.LockState) value);
                    break;
                case 2:
                    ((VehicleData.DoorsLockStatus) container).setBit2State((VehicleData.LockState) value);
                    break;
                case 3:
                    ((VehicleData.DoorsLockStatus) container).setBit3State((VehicleData.LockState) value);
                    break;
                case 4:
                    ((VehicleData.DoorsLockStatus) container).setBit4State((VehicleData.LockState) value);
                    break;
                case 5:
                    ((VehicleData.DoorsLockStatus) container).setBit5State((VehicleData.LockState) value);
                    break;
                case 6:
                    ((VehicleData.DoorsLockStatus) container).setBit6State((VehicleData.LockState) value);
                    break;
            }
        }
        return container;
    }

    /**
     * A float reading is rounded to the nearest integer, so 2.6 becomes 3, keeping its time, unit
     * and error; an integer measurement passes through unchanged.
     */
    static VehicleData.TransmissionPosition toTransmissionPosition(VehicleData.Measurement<?> measurement) {
        if (measurement instanceof VehicleData.FloatMeasurement) {
            measurement = new VehicleData.IntegerMeasurement(Math.round((Float) measurement.getValue()), measurement.getTime(),
                    measurement.getUnit(), measurement.getError());
        }
        return new VehicleData.TransmissionPosition((VehicleData.Measurement<Integer>) measurement);
    }

    /**
     * Same decoding as the door helpers: a status bit of 1 means OPEN and 0 means CLOSED.
     * applyBitFlag stores only positions 0 to 5 for windows.
     */
    static VehicleData.WindowsCloseStatus applyWindowsCloseStatus(
            VehicleData.WindowsCloseStatus current, VehicleData.Measurement<?> measurement) {
        char[] bitField;
        bitField = toBitChars(measurement);

        char[] availibility = Arrays.copyOfRange(bitField, 0, 8);
        char[] status = Arrays.copyOfRange(bitField, 8, 16);

        for (int i = 0; i < availibility.length; i++) {
            if (availibility[i] == 49) {
                if (status[i] == 49) {
                    current = (VehicleData.WindowsCloseStatus) applyBitFlag(current, VehicleData.WindowState.OPEN, i);
                } else {
                    current = (VehicleData.WindowsCloseStatus) applyBitFlag(
                            current, VehicleData.WindowState.CLOSED, i);
                }
            } else {
                current = (VehicleData.WindowsCloseStatus) applyBitFlag(
                        current, VehicleData.WindowState.NOT_AVAILABLE, i);
            }
        }

        return current;
    }
}
