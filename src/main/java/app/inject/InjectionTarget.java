/*
 * A single process-wide client whose package-private use-case fields are filled by the app
 * component's inject during init. Every public call builds a stream from one use case and returns
 * it directly or wraps it in AsyncValue or EventStream. Calls made before init find null fields
 * and throw NullPointerException; isSessionOpened and clear avoid this by checking clientFactory
 * first. Several use cases return raw types, hence the unchecked casts.
 */
package app.inject;

import android.app.Application;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.di15.AppComponentImpl;
import app.info.PushTokenSource;
import app.usecase.BluetoothStateUseCase;
import app.usecase.CloseSession;
import app.usecase.ConnectVehicle;
import app.usecase.ConnectionStateChanged;
import app.usecase.ConnectionStateUseCase;
import app.usecase.CreateSessionRequestToken;
import app.usecase.CreateVirtualKey;
import app.usecase.DisconnectVehicle;
import app.usecase.DiscoverVehicleDataUseCase;
import app.usecase.GetSelectedVirtualKey;
import app.usecase.GetSessionTokenOperation;
import app.usecase.GetVehicleDataAction;
import app.usecase.GetVirtualKeysOperation;
import app.usecase.OpenSessionUseCase;
import app.usecase.ReadVehicleData;
import app.usecase.RevokeVirtualKeyUseCase;
import app.usecase.ScanVehicleAction;
import app.usecase.SelectVirtualKeyUseCase;
import app.usecase.SendCommandOperation;
import app.usecase.UpdateClientDevice;
import app.usecase.UpdateVirtualKey;
import app.usecase.VehicleDataChangedUseCase;
import app.virtualkey.AuthenticationResult;
import app.virtualkey.BooleanStatusProvider;
import app.virtualkey.OperationResult;
import app.virtualkey.SelectVirtualKeyRequest;
import app.virtualkey.SessionRequest;
import app.virtualkey.SessionToken;
import app.virtualkey.VehicleCommand;
import app.virtualkey.VirtualKey;
import app.virtualkey.VirtualKeyError;
import app.virtualkey.Visibility;
import com.solraria.kaas.logging.Plop;
import di.factory.AppModule;
import io.reactivex.Single;
import prefs.store.ClientFactory;
import prefs.store.TokenStore;
import reactive.AsyncValue;
import reactive.EventStream;

/**
 * The car-key client: one per process ({@link #shared}), filled by the app component's inject on
 * {@link #init}; each call runs one of its use cases.
 */
public final class InjectionTarget {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    public static final InjectionTarget shared = new InjectionTarget();

    /** A command's answer is awaited this many seconds, the telematics client's default timeout. */
    private static final int COMMAND_TIMEOUT_SECONDS = 10;

    /**
     * Package-private, the access that field injection needs; every field stays null until init.
     */
    ClientFactory clientFactory;
    TokenStore tokenStore;
    GetSessionTokenOperation getSessionTokenOperation;
    OpenSessionUseCase openSession;
    CloseSession closeSession;
    ConnectVehicle connectVehicle;
    ScanVehicleAction scanVehicle;
    ConnectionStateChanged connectionStateChanged;
    ConnectionStateUseCase connectionStateUseCase;
    GetVirtualKeysOperation getVirtualKeys;
    GetSelectedVirtualKey getSelectedVirtualKey;
    SelectVirtualKeyUseCase selectVirtualKey;
    SendCommandOperation sendCommand;
    CreateVirtualKey createVirtualKey;
    RevokeVirtualKeyUseCase revokeVirtualKey;
    UpdateVirtualKey updateVirtualKey;
    ReadVehicleData readVehicleData;
    GetVehicleDataAction getVehicleData;
    DiscoverVehicleDataUseCase discoverVehicleData;
    VehicleDataChangedUseCase vehicleDataChanged;
    CreateSessionRequestToken createSessionRequestToken;
    BluetoothStateUseCase bluetoothState;
    DisconnectVehicle disconnectVehicle;
    UpdateClientDevice updateClientDevice;

    /** Nothing in the app sets one, so no user-authentication prompt is shown: auth errors end the call. */
    private BooleanStatusProvider userAuthenticationController;

    private InjectionTarget() {
    }

    /**
     * Client options. The app switches debug mode with i() and hands a log tree to l(); what k()
     * and j() switch is not known from the app, so they are only recorded.
     */
    public static final class Builder {
        final Application application;
        boolean debugMode;
        boolean optionK;
        boolean optionJ;
        Plop.Tree logTree;

        /**
         * The application is the only required option; every flag starts false and no tree is set.
         */
        public Builder(Application application) {
            this.application = application;
        }

        /**
         * Sets optionK; the builder offers no way to turn it off again.
         */
        public Builder k() {
            optionK = true;
            return this;
        }

        /** Debug mode. */
        public Builder i() {
            debugMode = true;
            return this;
        }

        /**
         * Sets optionJ; as with k(), it can only be switched on.
         */
        public Builder j() {
            optionJ = true;
            return this;
        }

        /** The tree the client logs through. */
        public Builder l(Plop.Tree tree) {
            // init ignores a null tree, and calling l() again replaces the earlier tree.
            logTree = tree;
            return this;
        }
    }

    /** Builds the app component for the application and fills this client from it. */
    public synchronized void init(Builder configuration) {
        // Because init is synchronized, concurrent calls do not interleave; each later call builds
        // another component and injects this object again.
        if (configuration.logTree != null) {
            Plop.addTree(configuration.logTree);
        }
        AppComponentImpl.builder()
                .setModule(new AppModule(configuration.application, new PushTokenSource(), configuration.debugMode))
                .build()
                .inject(this);
    }

    public boolean isSessionOpened() {
        // Returns false before init, while clientFactory is still null.
        return clientFactory != null && clientFactory.isInState(ClientFactory.SessionKey.SESSION_OPEN);
    }

    public BooleanStatusProvider getUserAuthenticationController() {
        return userAuthenticationController;
    }

    /** Closes any open session, then makes the request token that the key server answers. */
    public Single<SessionRequest> createSessionRequestToken() {
        return createSessionRequestToken.createStream(false).run();
    }

    @SuppressWarnings("unchecked")
    public Single<AuthenticationResult> openSession(SessionToken token) {
        // Only the token's value string is passed on. The cast checks only that the result is a
        // Single, so a wrong element type surfaces only when a subscriber receives an item.
        return (Single<AuthenticationResult>) openSession.createStream(OpenSessionUseCase.OpenSessionParams.of(token.getValue())).run();
    }

    public Single<Boolean> closeSession() {
        return closeSession.createStream(null).run();
    }

    /** Forgets what the stores hold. */
    public void clear() {
        // Before init both stores are null and nothing happens; tokenStore is cleared only
        // together with clientFactory.
        if (clientFactory != null) {
            clientFactory.clear();
            tokenStore.clear();
        }
    }

    public AsyncValue<List<VirtualKey>> getVirtualKeys() {
        // firstOrError keeps only the first list the use case emits, and fails with
        // NoSuchElementException if the stream completes empty.
        return new AsyncValue<>(getVirtualKeys.createSingle(null).run().firstOrError());
    }

    @SuppressWarnings("unchecked")
    public AsyncValue<VirtualKey> selectVirtualKey(SelectVirtualKeyRequest request) {
        return new AsyncValue<>((Single<VirtualKey>) selectVirtualKey.createStream(request).run());
    }

    @SuppressWarnings("unchecked")
    public AsyncValue<Visibility> scan(int timeoutInSeconds) {
        // The timeout is always read as seconds; for example, scan(15) asks the use case for 15
        // seconds.
        return new AsyncValue<>((Single<Visibility>) scanVehicle.createStream(
                ScanVehicleAction.ScanParams.of(timeoutInSeconds, TimeUnit.SECONDS)).run());
    }

    public EventStream<OperationResult> connect(int timeoutInSeconds) {
        // The caller's timeout goes through the Params builder, in seconds.
        return new EventStream<>(connectVehicle.createSingle(new ConnectVehicle.Params.Builder()
                .timeout(timeoutInSeconds, TimeUnit.SECONDS).build()).run().toObservable());
    }

    public Single<Boolean> disconnect() {
        return disconnectVehicle.createStream(null).run();
    }

    public AsyncValue<VirtualKeyError> sendCommand(VehicleCommand command) {
        // Unlike scan and connect, the timeout is the fixed COMMAND_TIMEOUT_SECONDS rather than a
        // caller's value.
        return new AsyncValue<>(sendCommand.createStream(
                SendCommandOperation.SendCommandParams.of(command, COMMAND_TIMEOUT_SECONDS)).run());
    }
}
