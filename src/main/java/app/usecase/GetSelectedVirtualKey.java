/*
 * Returns the virtual key currently selected in the virtual-key manager, converted to the public
 * VirtualKey model by the mapper's select method, and only while the client session is open.
 */
package app.usecase;

import app.cache.CacheRepository;
import app.manager.VirtualKeyManager;
import app.mapper.Logger;
import app.operation.SessionTarget.TargetSessionFactory;
import prefs.store.ClientFactory;
import app.virtualkey.VirtualKey;

import io.reactivex.Single;

import com.solraria.kaas.library.exception.SessionClosedException;

public class GetSelectedVirtualKey extends SessionAwareOperation<VirtualKey, Object> {

    private final ClientFactory sessionManager;
    private final Logger keySelector;
    private final VirtualKeyManager vehicleRepository;

    public GetSelectedVirtualKey(CacheRepository cacheRepository,
                                   TargetSessionFactory sessionFactory,
                                 ClientFactory sessionManager,
                                 Logger keySelector,
                                 VirtualKeyManager vehicleRepository) {
        super(cacheRepository);
        this.sessionManager = sessionManager;
        this.keySelector = keySelector;
        this.vehicleRepository = vehicleRepository;
    }

    @Override
    protected final Single<VirtualKey> buildSingle(Object request) {
        // A closed session yields an error Single at call time, and the manager is never queried.
        if (!sessionManager.isInState(ClientFactory.ClientState.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }


        // select runs only when the manager succeeds; its errors reach the subscriber unchanged.
        return vehicleRepository.getSelectedVirtualKey().map(keySelector::select);
    }

    @Override
    protected final String getTag() {
        return "GetSelectedVirtualKey";
    }
}
