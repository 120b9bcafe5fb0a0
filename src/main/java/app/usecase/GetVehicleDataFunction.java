package app.usecase;

import app.model.dto.AuthMode;
import app.ble.BleClient;
import app.ble.Connection;
import app.ble.BleDevice;
import app.diagnostics.DiagnosticsSource;
import app.diagnostics.ProtocolDiagnosticsSource;
import app.diagnostics.UnsupportedDiagnosticsSource;
import app.ecu.model.VehicleModel;
import app.virtualkey.DataItemGroup;
import app.virtualkey.MeasurementMap;
import app.virtualkey.Response;
import app.virtualkey.UniqueLongList;
import app.virtualkey.VehicleData;
import app.virtualkey.VehicleDataItem;
import io.reactivex.Single;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Takes the authenticated selected key, picks the reader that matches its vehicle model, and
 * combines the chunked reads into one VehicleData.
 */
final class GetVehicleDataFunction implements Function<AuthMode, Single<VehicleData>> {

    private DataItemGroup[] paramGroups;
    private BleClient deviceManager;

    private List<DiagnosticsSource> readers;


    // 생성자: BLE 클라이언트, 진단 리더 목록, 요청할 데이터 그룹을 받습니다.
    GetVehicleDataFunction(
            BleClient deviceManager,
            List<DiagnosticsSource> readers,
            DataItemGroup[] dataItems) {
        this.deviceManager = deviceManager;
        this.readers = readers;
        this.paramGroups = dataItems;
    }

    /**
     * 차량 모델에 맞는 리더를 골라 데이터 읽기 요청을 만듭니다.
     */
    @Override
    public final Single<VehicleData> apply(AuthMode authMode) {
        // 1. 차량 식별 값으로 장치를 찾아옵니다.
        BleDevice device = deviceManager.getDevice(authMode.getVin());
        // This throws instead of returning Single.error; inside flatMap the exception still
        // reaches the subscriber as an error.
        if (device == null) {
            // 만약 장비를 찾지 못하거나 연결되지 않아있다면 예외를 발생시킵니다. 
            throw new KaaSBleException("No active connection or device not scanned");
        }

        // 2. 가져온 장치에서 블루투스 실제 통신에 필요한 Connection 객체를 추출합니다. 
        Connection connection = device.getConnection();

        // 3. 차량 모델에 따라 사용할 데이터 리더를 결정합니다. 처음 맞는 리더를 사용합니다.
        for (DiagnosticsSource reader : readers) {
            // RABBIT 모델 차량은 'Protocol' 방식의 리더를 사용합니다.
            if (reader instanceof ProtocolDiagnosticsSource
                    && authMode.getVehicleModel() == VehicleModel.RABBIT) {
                return buildRequests(connection, reader);
            }
            // MOUSE 모델 차량은 'Unsupported' 방식의 리더를 사용합니다.
            else if (reader instanceof UnsupportedDiagnosticsSource
                    && authMode.getVehicleModel() == VehicleModel.MOUSE) {
                return buildRequests(connection, reader);
            }
        }

        // 짝이 맞는 리더를 못 찾았다면, 구현되지 않았다는 오류를 반환합니다.
        return Single.error(new IllegalArgumentException("Implementation not available"));
    }

    /**
     * buildRequests는 요청할 데이터 ID들을 묶음으로 나누어 리더로 읽어옵니다.
     */
    private Single<VehicleData> buildRequests(
            Connection connection, DiagnosticsSource reader) {

        // 분할하여 요청할 데이터 ID 묶음들의 리스트입니다. 
        List<UniqueLongList> subRequests = new ArrayList<>();

        // 현재 작성 중인 ID 묶음입니다. 
        UniqueLongList requests = new UniqueLongList();

        // 요청 크기 카운터는 1에서 시작하며, 245 이상이 되면 새 묶음을 시작합니다.
        int currentRequestSize = 1;

        // 사용자가 요청한 모든 데이터 그룹을 뒤져서 실제 읽어와야 할 ID 후보를 정리합니다. 
        for (DataItemGroup paramGroup : paramGroups) {
            // De-duplication only checks the chunk being built. The same ID can therefore appear
            // again in a later chunk after a split.
            for (DataItemGroup.Item item : paramGroup.dataItems) {

                // 이미 추가된 ID는 중복 방지를 위해 건너뜁니다.
                if (!requests.getValues().contains(item.dataItem.getValue())) {

                    // 이 항목의 크기를 합산합니다.
                    currentRequestSize += item.size;

                    // 한도(245)에 도달하면 지금까지 모은 ID들을 묶음(subRequests)에 넣고 새로 시작합니다. 
                    if (currentRequestSize >= 245) {
                        // The chunk is closed before the item that crossed the limit is added.
                        // That item then opens the new chunk, and its own size is counted
                        // on top of the starting value of 1.
                        subRequests.add(requests);
                        
                        // 새로운 묶음을 생성하고 용량 카운터를 초기화합니다. 
                        requests = new UniqueLongList();
                        currentRequestSize = 1 + item.size; 
                    }

                    // 최종적으로 보낼 ID 목록에 추가합니다. 
                    requests.add(item.dataItem.getValue());
                }
            }
        }

        // 루프가 끝난 후 아직 담지 못한 남은 ID들을 마지막 묶음에 추가합니다. 
        if (!requests.getValues().isEmpty()) {
            // When no items were requested, the chunk list stays empty and zero reads are started.
            subRequests.add(requests);
        }

        // 각 묶음을 전송 가능한 비동기 작업(Single) 형태로 변환합니다. 
        List<Single<MeasurementMap>> vehicleDatas = new ArrayList<>();
        // Each chunk becomes its own read request on the same connection.
        for (UniqueLongList subRequest : subRequests) {
            // reader.readWithRequest를 호출하여 묶음 하나를 읽는 작업을 만듭니다.
            vehicleDatas.add(reader.readWithRequest(connection, subRequest));
        }

        // 여러 개로 쪼개진 작업들을 하나로 합치고, 모든 응답이 도착하면 VehicleData로 바꿔줍니다. 
        return Single.concat(vehicleDatas)
                .buffer(vehicleDatas.size())
                .singleOrError()
                .map(list -> toVehicleData((List<MeasurementMap>) list));
    }


    /**
     * toVehicleData는 장치로부터 받은 원본 응답들을 차량 데이터 객체(VehicleData)로 변환합니다.
     */
    private static VehicleData toVehicleData(List<MeasurementMap> responses) {

        // 결과값을 담을 빈 VehicleData 객체 생성
        VehicleData vehicleData = new VehicleData();

        // 1. 응답 결과들을 순회
        for (MeasurementMap response : responses) {
            // 2. 각 응답 내의 데이터를 순회
            for (Map.Entry<VehicleDataItem, List<Response>> entry : response.getMap().entrySet()) {
                // Each item can carry several responses. The loop below reduces them to a single
                // measurement.
                VehicleDataItem item = entry.getKey();
                List<Response> values = entry.getValue();

                VehicleData.Measurement measurement = null;

                // 3. 하나의 항목에 여러 개의 응답이 올 경우 Float 값은 가장 큰 값을, 그 밖의 값은 마지막 값을 선택합니다.
                for (Response value : values) {

                    // For Float data the largest value is kept. For every other type the last
                    // response wins, even if the responses mix types.
                    if (value.getData() instanceof Float) {
                        // 첫 번째 데이터면 무조건 저장, 이후로는 기존 저장된 값보다 클 때만 교체합니다. 
                        if (measurement == null) {
                            measurement = new VehicleData.FloatMeasurement(
                                    (Float) value.getData(), value.getTimestamp(), value.getStatus(), value.getAttempts());
                        } else if ((Float) value.getData() > (Float) measurement.getValue()) {
                            measurement = new VehicleData.FloatMeasurement(
                                    (Float) value.getData(), value.getTimestamp(), value.getStatus(), value.getAttempts());
                        }

                    } else if (value.getData() instanceof Long) {
                        measurement = new VehicleData.LongMeasurement(
                                (Long) value.getData(), value.getTimestamp(), value.getStatus(), value.getAttempts());

                    } else if (value.getData() instanceof Integer) {
                        measurement = new VehicleData.IntegerMeasurement(
                                (Integer) value.getData(), value.getTimestamp(), value.getStatus(), value.getAttempts());

                    } else if (value.getData() instanceof String) {
                        measurement = new VehicleData.StringMeasurement(
                                (String) value.getData(), value.getTimestamp(), value.getStatus(), value.getAttempts());

                    } else if (value.getData() instanceof Boolean) {
                        measurement = new VehicleData.BooleanMeasurement(
                                (Boolean) value.getData(), value.getTimestamp(), value.getStatus(), value.getAttempts());

                    } else if (value.getData() instanceof List) {
                        measurement = new VehicleData.FloatListMeasurement(
                                (List<Float>) value.getData(), value.getTimestamp(), value.getStatus(), value.getAttempts());

                    } else {
                        measurement = new VehicleData.Measurement<>(
                                value.getData(), value.getTimestamp(), value.getStatus(), value.getAttempts());
                    }
                }

                // 4. 값이 없거나 오류 코드가 0이 아니면 건너뜁니다.
                if (measurement == null || measurement.getError() != 0) {
                    // A measurement with a non-zero error code is dropped completely, so that
                    // field keeps any value set by an earlier chunk.
                    continue;
                }

                // 차량 데이터 항목별로 VehicleData 객체의 해당 위치에 저장합니다. 
                switch (item) {
                    case ITEM_FUELLEVEL:
                        vehicleData.fuelLevel = new VehicleData.FuelLevel(measurement);
                        break;
                    case ITEM_GAS_LEVEL:
                        vehicleData.gasLevel = new VehicleData.GasLevel(measurement);
                        break;
                    case ITEM_BATTERYVOLTAGE:
                        vehicleData.batteryVoltage = new VehicleData.BatteryVoltage(measurement);
                        break;
                    case ITEM_STATEOFCHARGE:
                        vehicleData.stateOfCharge = new VehicleData.StateOfCharge(measurement);
                        break;
                    case ITEM_BATTERYCAPACITY:
                        vehicleData.batteryCapacity = new VehicleData.BatteryCapacity(measurement);
                        break;
                    case ITEM_ENGINESPEED:
                        vehicleData.engineSpeed = new VehicleData.EngineSpeed(measurement);
                        break;
                    case ITEM_VEHICLESPEED:
                        vehicleData.vehicleSpeed = new VehicleData.VehicleSpeed(measurement);
                        break;
                    case ITEM_COOLANTTEMPERATURE:
                        vehicleData.coolantTemperature = new VehicleData.CoolantTemperature(measurement);
                        break;
                    case ITEM_ENGINEOIL_REMAININGLIFE:
                        vehicleData.remainingEngineOilLife = new VehicleData.RemainingEngineOilLife(measurement);
                        break;
                    case ITEM_IGNITIONSTATUS:
                        // Ignition status expects an integer, so a float reading is rounded first,
                        // the same way as the transmission position.
                        if (measurement instanceof VehicleData.FloatMeasurement) {
                            measurement = new VehicleData.IntegerMeasurement(
                                    Math.round((Float) measurement.getValue()), measurement.getTime(),
                                    measurement.getUnit(), measurement.getError());
                        }
                        vehicleData.ignitionStatus = new VehicleData.IgnitionStatus((VehicleData.Measurement<Integer>) measurement);
                        break;
                    case ITEM_ANON0:
                        // This item only fills the transmission position if it is still empty.
                        // ITEM_TRANSMISSION always overwrites it, so that one takes precedence
                        // regardless of order.
                        if (vehicleData.transmissionPosition == null) {
                            vehicleData.transmissionPosition = GetVehicleDataAction.toTransmissionPosition(measurement);
                        }
                        break;
                    case ITEM_TRANSMISSION:
                        vehicleData.transmissionPosition = GetVehicleDataAction.toTransmissionPosition(measurement);
                        break;
                    case ITEM_GNSS_POSITION:
                        // Anything that is not a float list is replaced by an empty list, keeping
                        // the time, unit and error code.
                        if (!(measurement instanceof VehicleData.FloatListMeasurement)) {
                            measurement = new VehicleData.Measurement<>(Arrays.asList(new Object[0]),
                                    measurement.getTime(), measurement.getUnit(), measurement.getError());
                        }
                        vehicleData.gpsLocation = new VehicleData.GpsLocation((VehicleData.Measurement<List<Float>>) measurement);
                        break;
                    case ITEM_ODOMETER:
                        vehicleData.odometer = new VehicleData.Odometer(measurement);
                        break;
                    // --- 타이어 압력 (FL, FR, RL, RR) ---
                    case ITEM_TYREPRESSUREFRONTLEFT:
                        // The first tyre reading creates the holder. Each of the four items then
                        // sets only its own wheel, and the value must be a Float.
                        if (vehicleData.tirePressure == null) vehicleData.tirePressure = new VehicleData.TirePressure(measurement);
                        vehicleData.tirePressure.setFrontLeft((Float) measurement.getValue());
                        break;
                    case ITEM_TYREPRESSUREFRONTRIGHT:
                        if (vehicleData.tirePressure == null) vehicleData.tirePressure = new VehicleData.TirePressure(measurement);
                        vehicleData.tirePressure.setFrontRight((Float) measurement.getValue());
                        break;
                    case ITEM_TYREPRESSUREREARLEFT:
                        if (vehicleData.tirePressure == null) vehicleData.tirePressure = new VehicleData.TirePressure(measurement);
                        vehicleData.tirePressure.setRearLeft((Float) measurement.getValue());
                        break;
                    case ITEM_TYREPRESSUREREARRIGHT:
                        if (vehicleData.tirePressure == null) vehicleData.tirePressure = new VehicleData.TirePressure(measurement);
                        vehicleData.tirePressure.setRearRight((Float) measurement.getValue());
                        break;
                    case ITEM_DOORS_CLOSE_STATUS:
                        // A new status is created only when none exists yet. Later readings are
                        // merged into the same object bit by bit.
                        if (vehicleData.doorsCloseStatus == null)
                            vehicleData.doorsCloseStatus = new VehicleData.DoorsCloseStatus(measurement);

                        vehicleData.doorsCloseStatus = GetVehicleDataAction.applyDoorsCloseStatus(vehicleData.doorsCloseStatus, measurement);
                        break;
                    case ITEM_WINDOWS_CLOSE_STATUS:
                        if (vehicleData.windowsCloseStatus == null)
                            vehicleData.windowsCloseStatus = new VehicleData.WindowsCloseStatus(measurement);

                        vehicleData.windowsCloseStatus = GetVehicleDataAction.applyWindowsCloseStatus(vehicleData.windowsCloseStatus, measurement);
                        break;
                    case ITEM_DOORS_LOCK_STATUS:
                        if (vehicleData.doorsLockStatus == null)
                            vehicleData.doorsLockStatus = new VehicleData.DoorsLockStatus(measurement);

                        vehicleData.doorsLockStatus = GetVehicleDataAction.applyDoorsLockStatus(vehicleData.doorsLockStatus, measurement);
                        break;
                    default:
                        // 매핑되지 않은 나머지 데이터들은 generic 리스트에 보관합니다. 
                        vehicleData.generic.add(measurement);
                        break;
                }
            }
        }
        return vehicleData;
    }

}
