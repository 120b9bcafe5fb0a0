/*
 * Runs a staged BLE synchronisation for one authentication session: a time sync that can be
 * skipped, then an ECU message sync, then key activation and a secure-session handshake whose
 * mapped result is returned. The handshake is retried through AuthRetryHandler when user
 * authentication is missing. On a successful result, a long-lived subscription pushes later ECU
 * message batches over the same channel. That subscription is kept in a field and disposed by
 * reset, along with the security controller and command sender.
 */
package app.timesync;

import app.auth.Synchronizer;
import app.ble.BleUtils;
import app.ble.SyncRequest;
import app.client.VirtualKeyRepository;
import app.inject.InjectionTarget;
import app.model.dto.AuthMode;
import app.message.MessageSendResult;
import app.security.SecurityController;
import app.service.EcuCommandSender;
import app.service.EcuMessageSender;
import app.time.TimeSyncSource;
import app.time.TimeSyncState;
import app.virtualkey.BooleanStatusProvider;

import ble.connection.BleConnection;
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

public final class TimeSyncHandler implements Synchronizer {

    private final TimeSyncSource timeSyncSource;
    private final EcuMessageSender ecuSource;
    private final EcuCommandSender syncController;
    private final SecurityController messageStore;
    /**
     * Taken from the shared injection target rather than the constructor. It may be null, in which
     * case AuthRetryHandler rethrows authentication errors at once.
     */
    private final BooleanStatusProvider authController;
    private final VirtualKeyRepository keyStore;
    /**
     * The session whose id and user-authentication flag drive key activation and every ECU call.
     */
    private final AuthMode session;

    /**
     * Set only after a successful synchronisation and disposed in reset.
     */
    private Disposable subscription;
    /**
     * When true, the time stage is replaced by an immediate SKIPPED state and the later stages
     * still run.
     */
    private boolean skipTimeSync;

    public TimeSyncHandler(EcuMessageSender ecuSource,
                           EcuCommandSender syncController,
                           TimeSyncSource timeSyncSource,
                           SecurityController messageStore,
                           VirtualKeyRepository keyStore,
                           AuthMode session,
                           boolean skipTimeSync) {
        this.ecuSource = ecuSource;
        this.syncController = syncController;
        this.timeSyncSource = timeSyncSource;
        this.messageStore = messageStore;
        this.authController = InjectionTarget.shared.getUserAuthenticationController();
        this.keyStore = keyStore;
        this.session = session;
        this.skipTimeSync = skipTimeSync;
    }

    @Override
    public final Single<SyncResult> synchronize(SyncRequest request) {

        // Although it passes through a parameter named ecuSyncTimeStart, only the TLS stage writes
        // and reads this timestamp.
        AtomicReference<DateTime> tlsSessionTimeStart = new AtomicReference<>();
        // The request must be a BleConnection; any other type throws ClassCastException
        // synchronously, before a Single is returned.
        BleConnection connection = (BleConnection) request;
        CommandChannel channel = connection.getSession();
        ByteTransport transport = connection.getTransport();

        // Starts the command sender eagerly, when synchronize is called, even if the returned
        // Single is never subscribed.
        syncController.start(channel, session);

        // Allows to retrieve time synchronisation duration
        AtomicReference<DateTime> timeSyncDurationStart = new AtomicReference<>();

        // This function runs first the time synchronisation,
        // then the ECU message synchronisation,
        // then the TLS session, whose result is returned.
        Single<SyncResult> synchronizationBLE;

        /*
          When skipTimeSync, the implementation returns directly a TimeSyncState.SKIPPED, like that
          we can continue to perform commands synchronization.
         */
        Single<TimeSyncState> syncSingle;
        if (skipTimeSync) {
            // Logs a zero duration in the same format as a measured time sync.
            Plop.d("[SPEED] [TIME SYNC] [00:00.000]");
            syncSingle = Single.just(TimeSyncState.SKIPPED);
        } else {
            // The start time is recorded on subscription and the elapsed interval is logged on
            // success.
            syncSingle = timeSyncSource.synchronizeTime(channel, session)
                    .doOnSubscribe(disposable -> recordTimeSyncStart(timeSyncDurationStart, disposable))
                    .doOnSuccess(state -> logTimeSyncDuration(timeSyncDurationStart, state));
        }

        // startEcuSync runs only when every stage has succeeded, and before the result reaches the
        // subscriber.
        synchronizationBLE = syncSingle.flatMap(timeSyncState -> handleTimeSyncResult(channel, transport, tlsSessionTimeStart, timeSyncState))
                .doOnSuccess(syncResult -> startEcuSync(channel, syncResult));

        return synchronizationBLE;
    }

    @Override
    public final void reset() {
        // The update subscription is null-checked because only a successful synchronisation
        // creates it.
        messageStore.close();
        syncController.dispose();
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Both internet-related states fail with a new KaaSBleTimeSyncException per subscriber. Every
     * other state, SKIPPED included, proceeds to the message and TLS stages.
     */
    private SingleSource<SyncResult> handleTimeSyncResult(CommandChannel channel, ByteTransport transport, AtomicReference<DateTime> ecuSyncTimeStart, TimeSyncState timeSyncState) {

        switch (timeSyncState) {

            case NEEDED_BUT_NO_INTERNET_CONNECTION:
            case NEEDED_BUT_BAD_INTERNET_CONNECTION:
                return Single.error(KaaSBleTimeSyncException::new);

            default:

                // This allows to retrieve ECU Message Sync duration
                AtomicReference<DateTime> ecuMsgSyncDurationStart = new AtomicReference<>();

                // The message result does not gate the flow: even an unsuccessful send continues
                // into the secure session.
                return ecuSource.syncEcuMessages(channel, session)
                        .doOnSubscribe(disposable -> recordEcuSyncStart(ecuMsgSyncDurationStart, disposable))
                        .doOnSuccess(messagesSent -> logEcuSyncDuration(ecuMsgSyncDurationStart, messagesSent))
                        .flatMap(messagesSent -> syncSecureSession(transport, ecuSyncTimeStart, messagesSent));
        }

    }

    private SingleSource<SyncResult> syncSecureSession(ByteTransport transport, AtomicReference<DateTime> tlsSessionTimeStart, MessageSendResult messagesSent) {
        // An unsuccessful message sync is only logged as a warning.
        if (!messagesSent.isSuccessful()) {
            Plop.w("Impossible to synchronize some ecu messages");
        }
        // The AuthMode emitted by key activation, not the session field, is what the handshake
        // receives.
        Single<AuthMode> activatedKey = keyStore.setKeyActive(session.getId(), session.isEnableUserAuthenticated());
        SecurityController securityController = messageStore;
        BooleanStatusProvider userAuthController = authController;

        // Because the timestamp is taken when this chain is subscribed, the logged TLS duration
        // includes key activation.
        return activatedKey
                .flatMap(mode -> openSecureSession(transport, securityController, userAuthController, mode))
                .doOnSubscribe(disposable -> recordTlsSessionStart(tlsSessionTimeStart, disposable))
                .doOnSuccess(syncResult -> logTlsSessionDuration(tlsSessionTimeStart, syncResult));
    }

    /**
     * Non-successful results start nothing. Any error in the update stream is logged and ends the
     * subscription, and later batches are no longer pushed.
     */
    private void startEcuSync(CommandChannel channel, SyncResult result) {
        if (result.isSuccessful()) {
            subscription = ecuSource.observeEcuMessages(session)
                    .flatMap(commands -> sendPendingMessages(channel, commands))
                    .subscribe(TimeSyncHandler::logMessagesSent, TimeSyncHandler::logError);
        }
    }

    /**
     * Example: an empty batch yields a synthetic successful result without contacting the ECU,
     * while a non-empty batch triggers a full syncEcuMessages run.
     */
    private Publisher<MessageSendResult> sendPendingMessages(CommandChannel channel, List list) {
        if (!list.isEmpty()) {
            Plop.d("New Ecu messages received");
            return ecuSource.syncEcuMessages(channel, session).toFlowable();
        }
        return Flowable.just(new MessageSendResult(true));
    }

    private static SingleSource<SyncResult> openSecureSession(ByteTransport transport, SecurityController securityController,
                                                              BooleanStatusProvider userAuthController,
                                                              AuthMode session) {
        // A fresh EcuGateway wraps the transport for each handshake, and retryWhen resubscribes
        // the whole authenticate call after user authentication.
        return securityController.authenticate(new EcuGateway(transport), session, true)
                .retryWhen(new AuthRetryHandler(userAuthController))
                .map(TimeSyncHandler::mapSessionResult);
    }

    /**
     * INVALID_KEY and TLS_ALERT both count as authentication failures, and any other non-success
     * result becomes ERROR_UNKNOWN.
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
     * Each record/log pair shares one AtomicReference: the start is set on subscription and read
     * on success, so a resubscription overwrites it.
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
     * Runs for each pushed batch, including the synthetic result for empty batches.
     */
    private static void logMessagesSent(MessageSendResult sendResult) {
        Plop.d("Ecu messages successfully = %s sent to ACCM/ACCM+", sendResult.isSuccessful());
    }
}
