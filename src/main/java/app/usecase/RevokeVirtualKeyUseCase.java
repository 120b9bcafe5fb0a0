/*
 * Revokes a virtual key permission on the backend. After the session-open check, the request's id
 * goes into a JSON revoke request, which the repository sends. The repository's outcome is reduced
 * to two values: OK for a successful revoke and REVOCATION_FAILED for everything else. Unlike the
 * other use cases here, it hands a CloseSession to the base class along with the cache repository.
 */
package app.usecase;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

import app.operation.Operation;
import app.operation.SessionTarget.TargetSessionFactory;

import app.client.RevokeResult;
import app.client.VirtualKeyRepository;

import prefs.store.ClientFactory;

import app.cache.CacheRepository;

import app.virtualkey.RevocationResult;
import app.virtualkey.RevokeVirtualKeyRequest;

/**
 * This use case provides the operation for revoking a Vehicle {@link AuthMode} permission.
 */
public class RevokeVirtualKeyUseCase extends SessionAwareOperation<RevocationResult, RevokeVirtualKeyRequest> {

    private final ClientFactory sessionStore;
    private final VirtualKeyRepository virtualKeyRepository;

    public RevokeVirtualKeyUseCase(CacheRepository cacheRepository,
                                    TargetSessionFactory sessionFactory,
                                    ClientFactory sessionStore,
                                    VirtualKeyRepository virtualKeyRepository,
                                    CloseSession closeSession) {
        super(cacheRepository, closeSession);
        this.sessionStore = sessionStore;
        this.virtualKeyRepository = virtualKeyRepository;
    }

    @Override
    protected final Single<RevocationResult> buildSingle(RevokeVirtualKeyRequest request) {
        if (!sessionStore.isSet(ClientFactory.Key.SESSION_OPEN)) {
            return Single.error(
                    new SessionClosedException(
                            "SDK session is closed, call KAAS#openSession() first"));
        }
        // Only the id of the caller's request is carried into the JSON request; nothing else from
        // it is sent.
        RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest =
                new RevokeVirtualKeyJsonRequest.Builder(request.getId()).build();
        return virtualKeyRepository.revokeVirtualKey(revokeVirtualKeyJsonRequest)
                .map(RevokeVirtualKeyUseCase::toRevocationResult);
    }

    /**
     * Any result other than SUCCESSFUL maps to REVOCATION_FAILED rather than throwing, so the
     * operation always yields one of the two values.
     */
    private static RevocationResult toRevocationResult(RevokeResult revokeResult) {
        switch (revokeResult) {
            case SUCCESSFUL:
                return RevocationResult.OK;
            default:
                return RevocationResult.REVOCATION_FAILED;
        }
    }

    @Override
    public Operation createStream(RevokeVirtualKeyRequest request) {
        return super.createStream(request);
    }

    @Override
    protected final String getTag() {
        return "RevokeVirtualKey";
    }
}
