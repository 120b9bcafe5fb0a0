// Stand-in for RxAndroidBle's device (a car's Bluetooth peripheral, which can't be had here): a
// StandInCar as StandInBleClient finds it. Connecting opens a StandInBleConnection to the car while
// the car is in reach; a car that goes out of reach drops its connections.
package car;

import android.bluetooth.BluetoothDevice;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class StandInBleDevice implements RxBleDevice {
    private final StandInCar car;
    private final String macAddress;
    private final BehaviorSubject<RxBleConnectionState> state = BehaviorSubject.createDefault(RxBleConnectionState.DISCONNECTED);

    /** [car] is null for an address that no parked car has: connecting to it fails. */
    StandInBleDevice(StandInCar car, String macAddress) {
        this.car = car;
        this.macAddress = macAddress;
    }

    @Override
    public Observable<RxBleConnectionState> observeConnectionStateChanges() {
        return state.distinctUntilChanged();
    }

    @Override
    public RxBleConnectionState getConnectionState() {
        return state.getValue();
    }

    /** Emits the connection once; fails when the car is out of reach or drops the link. */
    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        // autoConnect is ignored: a car that is out of reach fails at once. With autoConnect true,
        // RxAndroidBle instead waits for the peripheral to come into range.
        return Observable.create(emitter -> {
            state.onNext(RxBleConnectionState.CONNECTING);
            if (car == null || car.isOutOfReach()) {
                state.onNext(RxBleConnectionState.DISCONNECTED);
                emitter.tryOnError(new BleDisconnectedException(macAddress));
                return;
            }
            StandInBleConnection connection = new StandInBleConnection(car, macAddress);
            connection.lost().subscribe(() -> { }, error -> {
                state.onNext(RxBleConnectionState.DISCONNECTED);
                emitter.tryOnError(error);
            });
            emitter.setCancellable(() -> {
                state.onNext(RxBleConnectionState.DISCONNECTING);
                connection.close();
                state.onNext(RxBleConnectionState.DISCONNECTED);
            });
            state.onNext(RxBleConnectionState.CONNECTED);
            emitter.onNext(connection);
        });
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout operationTimeout) {
        // The operation timeout is ignored, so no operation here ever times out. RxAndroidBle
        // fails an operation that runs past it.
        return establishConnection(autoConnect);
    }

    @Override
    public String getName() {
        return car == null ? null : car.getName();
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        throw new UnsupportedOperationException();
    }
}
