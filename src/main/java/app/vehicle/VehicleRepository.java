/*
 * Implements TimeSyncSource in three steps: it reads the car's pending time request over the
 * command channel, asks the key server for a signed answer and writes that answer back to the car.
 * synchronizeTime makes one poll, while prepare keeps a subscription that answers the requests the
 * car pushes. Both paths share answer, which turns a transfer result into a TimeSyncState. The
 * live subscription sits in requests, and prepare and stop hold the object's lock while they
 * change it.
 */
package app.vehicle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import app.client.EcuMessageResult;
import app.client.RtcSyncRepository;
import app.model.dto.AuthMode;
import app.time.TimeSyncSource;
import app.time.TimeSyncState;
import app.transfer2.HttpRequest;
import app.transfer2.Subscription;
import app.transfer2.TransferResult;

import ble.connection.CommandChannel;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import prefs.store.ClientFactory;

/**
 * The car's clock synchronisation (the TimeSyncSource that AppComponentImpl builds for
 * ConnectVehicle). The car tells over its command channel whether it needs the time: resource
 * "rtc/get" answers nothing when it doesn't, else the function code (one byte) and the RTC request
 * id (UTF-8). The key server answers that request with a signed ECU message (RtcSyncRepository),
 * which goes to the car as the other ECU messages do ("se/set"). The car can also ask later by a
 * notification on "rtc/get", which prepare listens to until stop.
 */
public final class VehicleRepository implements TimeSyncSource {
    private static final URI RTC_REQUEST = URI.create("rtc/get");
    private static final URI ECU_MESSAGE = URI.create("se/set");

    private final Context context;
    private final RtcSyncRepository rtcSyncRepository;
    private final ClientFactory clientFactory;
    /**
     * The subscription from the latest prepare; null before any prepare and after stop.
     */
    private Disposable requests;

    public VehicleRepository(Context context, RtcSyncRepository rtcSyncRepository, ClientFactory clientFactory) {
        this.context = context;
        this.rtcSyncRepository = rtcSyncRepository;
        this.clientFactory = clientFactory;
    }

    @Override
    public Single<TimeSyncState> synchronizeTime(CommandChannel channel, AuthMode authMode) {
        // One read with a 5-second timeout; the transfer result, successful or not, goes to
        // answer, which picks the state.
        return channel.send(new HttpRequest.Builder(RTC_REQUEST).get().timeout(5, TimeUnit.SECONDS).build())
                .flatMap(request -> answer(channel, authMode, request));
    }

    private Single<TimeSyncState> answer(CommandChannel channel, AuthMode authMode, TransferResult request) {
        final byte[] body = request.getBody();
        // A failed transfer, a missing body or a body under two bytes all mean nothing to do; a
        // one-byte body would carry a function code but no request id.
        if (!request.getError().isSuccessful() || body == null || body.length < 2) {
            return Single.just(TimeSyncState.NOT_NEEDED);
        }
        // Connectivity is checked only after the car has asked, so an offline phone still reports
        // NOT_NEEDED when the car needs nothing.
        if (!isOnline()) {
            return Single.just(TimeSyncState.NEEDED_BUT_NO_INTERNET_CONNECTION);
        }
        // Example: body {0x02, 'a', 'b', 'c'} gives function code 2 and request id "abc". The mask
        // makes a first byte of 0xFF read as 255, not -1.
        final RtcSyncJsonRequest rtcRequest = new RtcSyncJsonRequest.Builder(
                new String(body, 1, body.length - 1, StandardCharsets.UTF_8), authMode.getSharedDeviceId())
                .setFunctionCode(body[0] & 0xFF)
                .build();
        return rtcSyncRepository.getRtcSync(rtcRequest)
                .flatMap(time -> sendTime(channel, time))
                .onErrorReturn(error -> {
                    if (error instanceof KaaSBleTimeSyncException) throw (KaaSBleTimeSyncException) error;
                    Plop.w(error, "The key server gave no time for the car");
                    return TimeSyncState.NEEDED_BUT_BAD_INTERNET_CONNECTION;
                });
    }

    private static Single<TimeSyncState> sendTime(CommandChannel channel, EcuMessageResult time) {
        // The server's message is Base64 text and is decoded to raw bytes before the post. A
        // malformed payload throws here and reaches answer's onErrorReturn as a bad-connection
        // state.
        final byte[] message = Base64.decode(time.getMessage().getEncodedMessage(), Base64.DEFAULT);
        // The post to the car uses an 8-second timeout.
        return channel.send(new HttpRequest.Builder(ECU_MESSAGE).post(message).timeout(8, TimeUnit.SECONDS).build())
                .map(sent -> {
                    // If the car rejects the message, KaaSBleTimeSyncException is raised, which
                    // answer lets through rather than mapping to a state.
                    if (!sent.getError().isSuccessful()) throw new KaaSBleTimeSyncException();
                    return TimeSyncState.SYNCHRONIZED;
                });
    }

    private boolean isOnline() {
        // A missing ConnectivityManager and a missing or disconnected active network all count as
        // offline.
        final ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        final NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    @Override
    public synchronized void prepare(CommandChannel channel, AuthMode authMode) {
        // stop runs first, so a repeated prepare replaces the earlier subscription instead of
        // adding a second listener. The lock is reentrant, so this nested call does not block.
        stop();
        // Each notification is passed to answer. An error from any answer ends this subscription,
        // and it is only logged; nothing listens again until the next prepare.
        requests = channel.observe(new Subscription.SubscriptionBuilder("rtc\\/get").build())
                .flatMapSingle(request -> answer(channel, authMode, request))
                .subscribe(state -> Plop.d("Time sync asked by the car: %s", state), Plop::w);
    }

    @Override
    public synchronized void stop() {
        // Repeated calls do nothing once requests is null.
        if (requests != null) {
            requests.dispose();
            requests = null;
        }
    }
}
