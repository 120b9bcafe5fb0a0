/*
 * Runs a staged BLE synchronisation for one authentication session: time sync, then ECU message
 * sync, then key activation and a secure-session handshake whose mapped result is returned. The
 * time source is prepared before syncing and stopped in reset. The command sender is started and
 * later disposed in reset as well. The handshake uses LegacyAuthRetryHandler, so a two-minute wait
 * for user authentication ends with the original error. A successful result opens a long-lived
 * subscription that pushes later ECU message batches, and reset disposes it.
 */
package app.timesync;

import app.auth.Synchronizer;
import app.ble.BleUtils;
import app.ble.SyncRequest;
import app.client.VirtualKeyRepository;
import ble.connection.BleConnection;
import app.inject.InjectionTarget;
import app.model.dto.AuthMode;
import app.message.MessageSendResult;
import app.security.SecurityController;
import app.service.EcuCommandSender;
import app.service.EcuMessageSender;
import app.time.TimeSyncSource;
import app.time.TimeSyncState;
import app.virtualkey.BooleanStatusProvider;

import ble.connection.CommandChannel;
import ble.connection.ByteTransport;

import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.reactivestreams.Publisher;

public final class TimeSyncWorker implements Synchronizer {

    private final TimeSyncSource timeSyncSource;
    private final EcuMessageSender ecuSource;
    private final EcuCommandSender syncController;
    private final SecurityController messageStore;
    /**
     * Read from the shared injection target. When null, authentication errors are rethrown without
     * waiting for the user.
     */
    private final BooleanStatusProvider authController;
    private final VirtualKeyRepository keyStore;
    private final AuthMode session;

    /**
     * Set only after a successful synchronisation and disposed in reset.
     */
    private Disposable subscription;


    public TimeSyncWorker(EcuMessageSender ecuSource,
                          EcuCommandSender syncController,
                          TimeSyncSource timeSyncSource,
                          SecurityController messageStore,
                          VirtualKeyRepository keyStore,
                          AuthMode session) {
        this.ecuSource = ecuSource;
        this.syncController = syncController;
        this.timeSyncSource = timeSyncSource;
        this.messageStore = messageStore;
        this.authController = InjectionTarget.shared.getUserAuthenticationController();
        this.keyStore = keyStore;
        this.session = session;
    }

    @Override
    public final Single<SyncResult> synchronize(SyncRequest request) {

        // Passed through handleTimeSyncResult under the name ecuSyncTimeStart, but only the TLS
        // stage uses it.
        AtomicReference<DateTime> tlsSessionTimeStart = new AtomicReference<>();
        // Any request that is not a BleConnection throws ClassCastException here, before a Single
        // exists.
        BleConnection connection = (BleConnection) request;
        CommandChannel channel = connection.getSession();
        ByteTransport transport = connection.getTransport();

        // Both calls run eagerly when synchronize is called, in this order, before the time sync
        // is subscribed.
        syncController.start(channel, session);
        timeSyncSource.prepare(channel, session);

        // Allows to retrieve time synchronisation duration
        AtomicReference<DateTime> timeSyncDurationStart = new AtomicReference<>();

        // This function runs first the time synchronisation,
        // then the ECU message synchronisation,
        // then the TLS session, whose result is returned.
        return timeSyncSource.synchronizeTime(channel, session)
                .doOnSubscribe(disposable -> recordTimeSyncStart(timeSyncDurationStart, disposable))
                .doOnSuccess(state -> logTimeSyncDuration(timeSyncDurationStart, state))
                .flatMap(timeSyncState -> handleTimeSyncResult(channel, transport, tlsSessionTimeStart, timeSyncState))
                .doOnSuccess(syncResult -> startEcuSync(channel, syncResult));
    }

    /**
     * The two internet-related states fail with a new KaaSBleTimeSyncException per subscriber. Any
     * other state continues to the message and TLS stages.
     */
    private SingleSource<SyncResult> handleTimeSyncResult(CommandChannel channel, ByteTransport transport, AtomicReference<DateTime> ecuSyncTimeStart, TimeSyncState timeSyncState) {

        switch (timeSyncState) {

            case NEEDED_BUT_NO_INTERNET_CONNECTION:
            case NEEDED_BUT_BAD_INTERNET_CONNECTION:
                return Single.error(KaaSBleTimeSyncException::new);

            default:

                // This allows to retrieve ECU Message Sync duration
                AtomicReference<DateTime> ecuMsgSyncDurationStart = new AtomicReference<>();

                // The start time is recorded on subscription, and the result is passed on whether
                // or not every message was sent.
                return ecuSource.syncEcuMessages(channel, session)
                        .doOnSubscribe(disposable -> recordEcuSyncStart(ecuMsgSyncDurationStart, disposable))
                        .doOnSuccess(messagesSent -> logEcuSyncDuration(ecuMsgSyncDurationStart, messagesSent))
                        .flatMap(messagesSent -> syncSecureSession(transport, ecuSyncTimeStart, messagesSent));
        }

    }

    private SingleSource<SyncResult> syncSecureSession(ByteTransport transport, AtomicReference<DateTime> tlsSessionTimeStart, MessageSendResult messagesSent) {
        // A partial message failure is only logged, and the handshake still runs.
        if (!messagesSent.isSuccessful()) {
            Plop.w("Impossible to synchronize some ecu messages");
        }
        // The AuthMode emitted here, not the session field, is the one handed to the handshake.
        Single<AuthMode> activatedKey = keyStore.setKeyActive(session.getId(), session.isEnableUserAuthenticated());
        SecurityController securityController = messageStore;
        BooleanStatusProvider userAuthController = authController;

        // The timestamp is taken when this chain is subscribed, so the TLS duration includes key
        // activation.
        return activatedKey
                .flatMap(mode -> openSecureSession(transport, securityController, userAuthController, mode))
                .doOnSubscribe(disposable -> recordTlsSessionStart(tlsSessionTimeStart, disposable))
                .doOnSuccess(syncResult -> logTlsSessionDuration(tlsSessionTimeStart, syncResult));
    }

    @Override
    public final void reset() {
        // Teardown order: security controller, command sender, time source, then the update
        // subscription, which is null-checked because only a successful sync creates it.
        messageStore.close();
        syncController.dispose();
        timeSyncSource.stop();
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Only a successful result starts the update stream. An error in that stream is logged and
     * ends the subscription.
     */
    private void startEcuSync(CommandChannel channel, SyncResult result) {
        if (result.isSuccessful()) {
            subscription = ecuSource.observeEcuMessages(session)
                    .flatMap(commands -> sendPendingMessages(channel, commands))
                    .subscribe(TimeSyncWorker::logMessagesSent, TimeSyncWorker::logError);
        }

    }

    /**
     * Example: an empty batch produces a synthetic successful result, while a non-empty one runs
     * syncEcuMessages again over the same channel.
     */
    private Publisher<MessageSendResult> sendPendingMessages(CommandChannel channel, List list) {
        if (!list.isEmpty()) {
            Plop.d("New ecu messages received");
            return ecuSource.syncEcuMessages(channel, session).toFlowable();
        }
        return Flowable.just(new MessageSendResult(true));
    }

    private static SingleSource<SyncResult> openSecureSession(ByteTransport transport, SecurityController securityController,
                                                              BooleanStatusProvider userAuthController,
                                                              AuthMode session) {

        // Unlike TimeSyncHandler, this calls authenticate with false. A fresh EcuGateway wraps the
        // transport, and retryWhen resubscribes the whole call after user authentication.
        return securityController.authenticate(new EcuGateway(transport), session, false)
                .retryWhen(new LegacyAuthRetryHandler(userAuthController))
                .map(TimeSyncWorker::mapSessionResult);
    }

    /**
     * INVALID_KEY and TLS_ALERT map to authentication failure, and any other non-success result
     * maps to ERROR_UNKNOWN.
     */
    private static SyncResult mapSessionResult(SecurityController.HandshakeResult result) {
        switch (result) {
            case SUCCESSFUL:
                return SyncResult.SUCCESSFUL;
            case INVALID_KEY:
            case TLS_ALERT:
                return SyncResult.AUTHENTICATION_FAILED;

            default:
                return SyncResult.ERROR_UNKNOWN;
        }
    }

    private static void logError(Throwable throwable) {
        Plop.e(throwable, "An unexpected error occurred while ecu messages were retrieved");
    }

    /**
     * Each record/log pair shares one AtomicReference that is set on subscription and read on
     * success.
     */
    private static void recordTimeSyncStart(AtomicReference<DateTime> timeRef, Disposable disposable) {
        timeRef.set(new DateTime());
    }

    private static void logTimeSyncDuration(AtomicReference<DateTime> timeRef, TimeSyncState timeSyncState) {
        Plop.d("[SPEED] [TIME SYNC] [%s]", BleUtils.formatInterval(timeRef.get(), new DateTime()));
    }

    private static void recordEcuSyncStart(AtomicReference<DateTime> timeRef, Disposable disposable) {
        timeRef.set(new DateTime());
    }

    private static void logEcuSyncDuration(AtomicReference<DateTime> timeRef, MessageSendResult messagesSend) {
        Plop.d("[SPEED] [ECU MSG SYNC] [%s]", BleUtils.formatInterval(timeRef.get(), new DateTime()));
    }

    private static void recordTlsSessionStart(AtomicReference<DateTime> timeRef, Disposable disposable) {
        timeRef.set(new DateTime());
    }

    private static void logTlsSessionDuration(AtomicReference<DateTime> timeRef, SyncResult syncResult) {
        Plop.d("[SPEED] [TLS SESSION] [%s]", BleUtils.formatInterval(timeRef.get(), new DateTime()));
    }

    /**
     * Runs for every pushed batch, including synthetic results for empty batches.
     */
    private static void logMessagesSent(MessageSendResult sendResult) {
        Plop.d("Ecu messages successfully = %s sent to RCK2 ", sendResult.isSuccessful());
    }
}
