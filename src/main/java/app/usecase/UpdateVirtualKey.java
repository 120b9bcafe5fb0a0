/*
 * Pushes a virtual-key update built from a ResponseHeader to the remote key repository and returns
 * the updated key converted to the public VirtualKey model. With an open session it builds one
 * UpdateVirtualKeyJsonRequest whose first argument is the mileage when present and the serial
 * number otherwise. The other six fields are copied unchanged. Like CreateVirtualKey, it hands
 * CloseSession to its base class.
 */
package app.usecase;

import app.cache.CacheRepository;
import app.client.VirtualKeyRepository;
import app.mapper.Logger;
import app.operation.SessionTarget.TargetSessionFactory;
import prefs.store.ClientFactory;
import app.virtualkey.ResponseHeader;
import app.virtualkey.VirtualKey;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

public class UpdateVirtualKey extends SessionAwareOperation<VirtualKey, ResponseHeader> {

    private final ClientFactory sessionManager;
    private final Logger keyMapper;
    private final VirtualKeyRepository apiClient;
    public UpdateVirtualKey(CacheRepository cacheRepository,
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
    protected final Single<VirtualKey> buildSingle(ResponseHeader params) {
        // Checked before params is read, so a closed session errors even when params is null.
        if (!sessionManager.isInState(ClientFactory.ClientState.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        final UpdateVirtualKeyJsonRequest request;
        // Example: a header with mileage 12000 puts 12000 in the first builder position, while a
        // header with null mileage puts its serial number there instead. The request therefore
        // carries one or the other, never both.
        if (params.getMileage() != null) {
            request = new UpdateVirtualKeyJsonRequest.Builder(
                    params.getMileage(),
                    params.getErrorCode(),
                    params.getReceivedTime(),
                    params.getSentTime(),
                    params.getRevision(),
                    params.getLabel(),
                    params.getValid()
            ).build();
        } else {
            request = new UpdateVirtualKeyJsonRequest.Builder(
                    params.getSerialNumber(),
                    params.getErrorCode(),
                    params.getReceivedTime(),
                    params.getSentTime(),
                    params.getRevision(),
                    params.getLabel(),
                    params.getValid()
            ).build();
        }

        // The mapper converts the response only on success; repository errors reach the subscriber
        // unchanged.
        return apiClient.updateVirtualKey(request).map(keyMapper::select);
    }

    @Override
    protected final String getTag() {
        return "UpdateVirtualKey";
    }
}
