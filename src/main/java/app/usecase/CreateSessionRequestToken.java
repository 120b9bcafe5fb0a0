/*
 * Starts a fresh session request by first running CloseSession to clear local client state, and
 * only afterwards running GetSessionTokenOperation with the caller's Boolean. flatMap keeps the
 * token request from starting before the close completes, and the SessionRequest it produces
 * becomes this operation's result.
 */
package app.usecase;

import app.cache.CacheRepository;
import app.operation.SessionTarget.TargetSessionFactory;

import app.virtualkey.SessionRequest;

import io.reactivex.SingleSource;
import io.reactivex.Single;

public class CreateSessionRequestToken extends SessionAwareOperation<SessionRequest, Boolean> {

    private final CloseSession closeSession;
    private final GetSessionTokenOperation createSession;

    public CreateSessionRequestToken(CacheRepository cacheRepository,
                                 TargetSessionFactory sessionFactory,
                                 CloseSession closeSession,
                                 GetSessionTokenOperation createSession) {
        super(cacheRepository);
        this.closeSession = closeSession;
        this.createSession = createSession;
    }

    @Override
    protected final Single<SessionRequest> buildSingle(Boolean params) {
        return closeSession.buildSingle(null).flatMap(close -> requestToken(params, close));
    }

    /**
     * The close value is not inspected. CloseSession emits TRUE after its clearing calls, so the
     * token request runs whenever the close did not end in error.
     */
    private SingleSource<SessionRequest> requestToken(Boolean params, Boolean close) {
        return createSession.buildSingle(params);
    }

    @Override
    protected final String getTag() {
        return "CreateSessionRequestToken";
    }
}
