// Stand-in for RxAndroidBle's GATT connection to a car (the car's Bluetooth peripheral can't be had
// here): writes to a characteristic go to the StandInCar, which answers by notifications on the
// characteristics that the app has set up. Only the members that the app's Bluetooth code calls
// (writes, long writes, notifications, MTU) work; the others are not supported.
package car;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.ConnectionParameters;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleCustomOperation;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.internal.Priority;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class StandInBleConnection implements RxBleConnection {
    private final StandInCar car;
    private final String macAddress;
    private final Map<UUID, Subject<byte[]>> notifications = new ConcurrentHashMap<>();
    private final CompletableSubject lost = CompletableSubject.create();
    private final StandInCar.Link link;
    private volatile int mtu = GATT_MTU_MINIMUM;

    StandInBleConnection(StandInCar car, String macAddress) {
        this.car = car;
        this.macAddress = macAddress;
        this.link = car.attach(this);
    }

    /** Completes when the app closes the connection, fails when the car drops it. */
    Completable lost() {
        return lost;
    }

    void close() {
        car.detach(link);
        lost.onComplete();
    }

    /** The car went out of reach: every stream of this connection fails as a disconnection. */
    void drop() {
        BleDisconnectedException error = new BleDisconnectedException(macAddress);
        for (Subject<byte[]> subject : notifications.values()) {
            subject.onError(error);
        }
        lost.onError(error);
    }

    /** A notification from the car; nothing is delivered on a characteristic the app has not set up. */
    void notify(UUID characteristic, byte[] value) {
        subject(characteristic).onNext(value);
    }

    private Subject<byte[]> subject(UUID characteristic) {
        return notifications.computeIfAbsent(characteristic, uuid -> PublishSubject.<byte[]>create().toSerialized());
    }

    private boolean isLost() {
        return lost.hasThrowable() || lost.hasComplete();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid) {
        return Observable.defer(() -> isLost()
                ? Observable.<Observable<byte[]>>error(new BleDisconnectedException(macAddress))
                : Observable.<Observable<byte[]>>just(subject(characteristicUuid)).concatWith(lost.<Observable<byte[]>>toObservable()));
    }

    @Override
    public Single<byte[]> writeCharacteristic(UUID characteristicUuid, byte[] data) {
        return Single.fromCallable(() -> {
            if (isLost()) {
                throw new BleDisconnectedException(macAddress);
            }
            link.receive(characteristicUuid, Arrays.copyOf(data, data.length));
            return data;
        });
    }

    /** Writes the bytes in batches of the given size, each passed through the ack strategy before the next. */
    @Override
    public LongWriteOperationBuilder createNewLongWriteBuilder() {
        return new LongWriteOperationBuilder() {
            private byte[] bytes;
            private UUID characteristic;
            private int batchSize = mtu - GATT_WRITE_MTU_OVERHEAD;
            private WriteOperationAckStrategy ack = written -> written;

            @Override
            public LongWriteOperationBuilder setBytes(byte[] value) {
                bytes = value;
                return this;
            }

            @Override
            public LongWriteOperationBuilder setCharacteristicUuid(UUID uuid) {
                characteristic = uuid;
                return this;
            }

            @Override
            public LongWriteOperationBuilder setCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                throw new UnsupportedOperationException();
            }

            @Override
            public LongWriteOperationBuilder setMaxBatchSize(int maxBatchSize) {
                batchSize = maxBatchSize;
                return this;
            }

            @Override
            public LongWriteOperationBuilder setWriteOperationRetryStrategy(WriteOperationRetryStrategy retryStrategy) {
                // The retry strategy is dropped here, so a batch write that fails ends the whole
                // long write at once. RxAndroidBle passes each failed batch to this strategy,
                // which can retry it.
                return this;
            }

            @Override
            public LongWriteOperationBuilder setWriteOperationAckStrategy(WriteOperationAckStrategy ackStrategy) {
                ack = ackStrategy;
                return this;
            }

            @Override
            public Observable<byte[]> build() {
                byte[] all = bytes;
                UUID target = characteristic;
                int size = batchSize;
                return Observable.range(0, (all.length + size - 1) / size)
                        .concatMap(i -> writeCharacteristic(target, Arrays.copyOfRange(all, i * size, Math.min(all.length, (i + 1) * size)))
                                .map(written -> Boolean.TRUE).toObservable().compose(ack).take(1))
                        .ignoreElements()
                        .andThen(Observable.just(all));
            }
        };
    }

    @Override
    public Single<Integer> requestMtu(int mtu) {
        // This stub takes any value as given, and later long writes size their batches from it.
        // RxAndroidBle asks the peripheral instead, and emits the MTU the two sides negotiated,
        // which can be lower than the one requested.
        return Single.fromCallable(() -> {
            this.mtu = mtu;
            return mtu;
        });
    }

    @Override
    public int getMtu() {
        return mtu;
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices(long timeout, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid, NotificationSetupMode setupMode) {
        // The setup mode is ignored here. In RxAndroidBle it chooses how and when the client
        // characteristic configuration descriptor is written, and this stub never writes that
        // descriptor.
        return setupNotification(characteristicUuid);
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<BluetoothGattCharacteristic> getCharacteristic(UUID characteristicUuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> readCharacteristic(UUID characteristicUuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> readCharacteristic(BluetoothGattCharacteristic characteristic) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> readDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> readDescriptor(BluetoothGattDescriptor descriptor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Completable writeDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Completable writeDescriptor(BluetoothGattDescriptor descriptor, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Completable requestConnectionPriority(int connectionPriority, long delay, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<ConnectionParameters> observeConnectionParametersUpdates() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<Integer> readRssi() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation, Priority priority) {
        throw new UnsupportedOperationException();
    }
}
