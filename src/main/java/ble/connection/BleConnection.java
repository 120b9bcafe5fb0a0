/*
 * Holds a byte transport, a command channel and a service client for callers to fetch. On
 * construction it subscribes to notifications on three characteristic UUIDs of the given
 * RxBleConnection. Each byte array is tagged with the UUID it came from, the three streams are
 * merged, and each tagged notification is only logged; the payloads go nowhere else. An error on
 * any stream ends the merged subscription without a log line, and the subscription is otherwise
 * disposed only when the instance is finalized.
 */
package ble.connection;

import app.ble.CharacteristicUuids;
import app.ble.Connection;
import app.ble.DescriptorUuids;
import app.ble.ServiceUuids;
import app.ble.SyncRequest;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import com.solraria.kaas.logging.Plop;
import io.reactivex.functions.Function;
import java.util.UUID;
import com.polidea.rxandroidble2.RxBleConnection;

/**
 * Bundles ByteTransport, CommandChannel and ServiceClient into a Connection.
 * <p>
 * Subscribes to the three incoming notification streams and logs each notification.
 */
public class BleConnection implements Connection, SyncRequest {

    private final ServiceClient client;
    private final ByteTransport transport;
    private final CommandChannel session;
    /**
     * Disposable for the merged notification stream, created in the constructor. Disposing it
     * unsubscribes from all three notification setups.
     */
    private final Disposable subscription;


    /**
     * Constructor
     *
     * @param notificationSource source of the characteristic notifications
     * @param transport byte transport
     * @param session command channel
     * @param client service client
     */
    public BleConnection(final RxBleConnection notificationSource,
                         final ByteTransport transport,
                         final CommandChannel session,
                         final ServiceClient client) {

        this.transport = transport;
        this.client = client;
        this.session = session;
        // The subscription starts here, so notifications begin flowing as soon as the constructor
        // runs, before any accessor is called.
        this.subscription = createStream(notificationSource);
    }

    // Logs which characteristic UUID a notification came from
    private static void logNotification(final Notification2 notification) {

        // The three known UUIDs are checked in order, and any other UUID falls through to the last
        // branch, which logs it in text form.
        if (DescriptorUuids.secondUuid.equals(notification.uuid)) {

            Plop.d("[BLE][Notification] Got notification from VDS_RX_CHARACTERISTIC_UUID");

        } else if (CharacteristicUuids.secondUuid.equals(notification.uuid)) {

            Plop.d("[BLE][Notification] Got notification from TFS_FILE_RX_CHARACTERISTIC_UUID");

        } else if (ServiceUuids.secondUuid.equals( notification.uuid)) {

            Plop.d("[BLE][Notification] Got notification from SCS_AUTH_RX_CHARACTERISTIC_UUID");

        } else {

            Plop.d("[BLE][Notification] Got notification from %s", notification.uuid.toString());
        }
    }

    /**
     * setupNotification emits an inner Observable of byte arrays once notifications are set up.
     * flatMap flattens it, and map tags each array with its UUID so that after the merge the
     * logger can tell the three streams apart.
     */
    private Disposable createStream(RxBleConnection notificationSource) {

        UUID vdsUuid = DescriptorUuids.secondUuid;
        Observable<Notification2> vdsNotifications = notificationSource.setupNotification(vdsUuid)
                .flatMap(BleConnection::vdsStream)
                .map(notificationMapper(vdsUuid));
        UUID tfsUuid = CharacteristicUuids.secondUuid;
        Observable<Notification2> tfsNotifications = notificationSource.setupNotification(tfsUuid)
                .flatMap(BleConnection::tfsStream)
                .map(notificationMapper(tfsUuid));
        UUID scsUuid = ServiceUuids.secondUuid;
        // merge interleaves the three streams in arrival order. An error from any one of them
        // terminates the whole merged stream and goes to onStreamError.
        return Observable.merge(
                vdsNotifications,
                tfsNotifications,
                notificationSource.setupNotification(scsUuid)
                        .flatMap(BleConnection::scsStream)
                        .map(notificationMapper(scsUuid))
        ).subscribe(BleConnection::logNotification, BleConnection::onStreamError);
    }

    /**
     * Disposes the notification subscription when the instance is collected.
     *
     * @throws Throwable thrown by super.finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        Plop.d("[BLE] Connection instance is being destroyed");
        // This is the only place the subscription is released, and finalize runs only if the
        // garbage collector reclaims this object, at no fixed time.
        this.subscription.dispose();
        super.finalize();
    }

    // Stream errors are ignored
    private static void onStreamError(Throwable thrown) {
    }

    private static ObservableSource<byte[]> vdsStream(final Observable<byte[]> observable) {
        return observable;
    }

    private static ObservableSource<byte[]> tfsStream(final Observable<byte[]> observable) {
        return observable;
    }

    private static ObservableSource<byte[]> scsStream(final Observable<byte[]> observable) {
        return observable;
    }

    private static Notification2 newNotification(final UUID uuid, final byte[] value) {
        return new Notification2(uuid, value);
    }

    /**
     * Returns a mapper bound to one UUID, so each byte array from that stream becomes a
     * Notification2 holding that UUID and the same array object.
     */
    private static Function<byte[], Notification2> notificationMapper(final UUID uuid) {
        return input -> newNotification(uuid, input);
    }

    /**
     * Accessor for Transport instance
     * @return the transport
     */
    public ByteTransport getTransport() {
        return transport;
    }

    /**
     * Accessor for Session
     *
     * @return the command channel
     */
    public CommandChannel getSession() {
        return session;
    }

    /**
     * Accessor for Service Client
     *
     * @return the service client
     */
    public ServiceClient getServiceClient() {
        return client;
    }

    /**
     * Pairs a notification payload with the UUID of the characteristic it arrived on. The array is
     * stored as given, so later changes to it show through.
     */
    static class Notification2 {
        final UUID uuid;
        final byte[] value;

        Notification2(final UUID uuid, final byte[] value) {
            this.uuid = uuid;
            this.value = value;
        }
    }
}
