/*
 * A thin wrapper over an RxAndroidBle connection; both methods forward unchanged, so errors and
 * threading come from the library.
 */
package app.gatt;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.UUID;

/**
 * Plain GATT access on one connection: writes to a characteristic and the notifications of another;
 * the vehicle-data client runs its requests over it.
 */
public class GattChannel {
    private final RxBleConnection connection;

    public GattChannel(RxBleConnection connection) {
        this.connection = connection;
    }

    public Single<byte[]> write(UUID characteristic, byte[] value) {
        return connection.writeCharacteristic(characteristic, value);
    }

    /**
     * The outer Observable emits once notifications are set up, and the inner one carries each
     * notified value; disposing the outer one ends notification.
     */
    public Observable<Observable<byte[]>> notifications(UUID characteristic) {
        return connection.setupNotification(characteristic);
    }
}
