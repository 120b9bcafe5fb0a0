/*
 * Resets the client side of a session whether or not the vehicle can be reached. buildSingle runs
 * DisconnectVehicle, turns any failure of it into TRUE, and then closeResources clears the
 * virtual-key, ECU message and ECU command repositories, resets the security controller, closes
 * the client factory and clears the token store. The resulting Single emits TRUE unless one of
 * those six calls throws, in which case it ends with that error instead.
 */
package app.usecase;

import app.cache.CacheRepository;
import app.client.EcuCommandRepository;
import app.client.EcuMessageRepository;
import app.client.VirtualKeyRepository;
import app.operation.SessionTarget.TargetSessionFactory;
import app.security.SecurityController;
import prefs.store.ClientFactory;
import prefs.store.TokenStore;

import io.reactivex.SingleSource;
import io.reactivex.Single;

public class CloseSession extends SessionAwareOperation<Boolean, Object> {

    private final ClientFactory sessionManager;

    private final VirtualKeyRepository apiSession;
    private final SecurityController sessionTokenStore;
    private final EcuCommandRepository connectionStore;
    private final EcuMessageRepository deviceStore;
    private final DisconnectVehicle disconnectVehicle;
    private final TokenStore keyStore;

    public CloseSession(CacheRepository cacheRepository,
                         TargetSessionFactory sessionFactory,
                        SecurityController sessionTokenStore,
                        VirtualKeyRepository apiSession,
                        ClientFactory sessionManager,
                        TokenStore keyStore,
                        EcuMessageRepository deviceStore,
                        EcuCommandRepository connectionStore,
                        DisconnectVehicle disconnectVehicle) {
        super(cacheRepository);
        this.sessionTokenStore = sessionTokenStore;
        this.apiSession = apiSession;
        this.sessionManager = sessionManager;
        this.keyStore = keyStore;
        this.deviceStore = deviceStore;
        this.connectionStore = connectionStore;
        this.disconnectVehicle = disconnectVehicle;
    }

    /**
     * Disconnects the selected vehicle first, then clears the stored client data,
     * the session token and the session state.
     */
    @Override
    protected final Single<Boolean> buildSingle(Object request) {
        // Replacing any disconnect error with TRUE lets local state be cleared even when no
        // vehicle is connected or the session is already closed, since DisconnectVehicle reports a
        // closed session as an error. null is passed because DisconnectVehicle's buildSingle does
        // not read its request.
        return disconnectVehicle.buildSingle(null).onErrorResumeNext(Single.just(Boolean.TRUE)).flatMap(this::closeResources);
    }

    /**
     * The incoming flag is ignored. The six calls run in this fixed order inside flatMap, so an
     * exception from an earlier one skips the later ones and becomes the Single's error.
     */
    private SingleSource<Boolean> closeResources(final Boolean able) {
        apiSession.clear();
        deviceStore.clear();
        connectionStore.clear();
        sessionTokenStore.reset();
        sessionManager.close();
        keyStore.clear();

        return Single.just(Boolean.TRUE);
    }

    @Override
    protected final String getTag() {
        return "CloseSession";
    }
}
