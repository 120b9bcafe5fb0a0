/*
 * Creates a virtual key through the remote key repository and returns it converted to the public
 * VirtualKey model. The caller's CreateVirtualKeyRequest fields are copied one by one into a JSON
 * request builder, the repository call is made, and the response is converted by the mapper's
 * select method. Like UpdateVirtualKey, it also hands CloseSession to its base class.
 */
package app.usecase;

import app.cache.CacheRepository;
import app.client.VirtualKeyRepository;
import app.mapper.Logger;
import app.operation.SessionTarget.TargetSessionFactory;
import prefs.store.ClientFactory;
import app.virtualkey.CreateVirtualKeyRequest;
import app.virtualkey.VirtualKey;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

public class CreateVirtualKey extends SessionAwareOperation<VirtualKey, CreateVirtualKeyRequest> {

    private final VirtualKeyRepository apiClient;
    private final ClientFactory sessionManager;
    private final Logger keyMapper;

    public CreateVirtualKey(CacheRepository cacheRepository,
                             TargetSessionFactory sessionFactory,
                            ClientFactory sessionManager,
                            Logger keyMapper,
                            VirtualKeyRepository apiClient,
                            CloseSession closeSession)
    {
        super(cacheRepository, closeSession);
        this.sessionManager = sessionManager;
        this.keyMapper = keyMapper;
        this.apiClient = apiClient;
    }

    @Override
    protected final Single<VirtualKey> buildSingle(CreateVirtualKeyRequest params) {
        // The check runs before params is read, so a closed session yields SessionClosedException
        // even when params is null.
        if (!sessionManager.isInState(ClientFactory.ClientState.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The builder takes its seven fields by position, so this argument order must match the
        // builder's constructor. A null params with an open session throws NullPointerException
        // here, at call time, rather than inside the Single.
        final CreateVirtualKeyJsonRequest request = new CreateVirtualKeyJsonRequest.Builder(
                params.getId(),
                params.getSharedDeviceId(),
                params.getValidityStartDate(),
                params.getValidityEndDate(),
                params.getNumberOfActionsAllowed(),
                params.getAccessDeviceActionsAllowed(),
                params.getFlagAccessDevicePublicKeyOnline()
        ).build();

        // select runs only on a successful response; repository errors reach the subscriber
        // unchanged.
        return apiClient.createVirtualKey(request).map(keyMapper::select);
    }

    @Override
    protected final String getTag() {
        return "CreateVirtualKey";
    }
}
