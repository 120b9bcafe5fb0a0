/*
 * Opens an SDK session from a session response token string. If the session-open flag is already
 * set, it succeeds at once without reading the token. Otherwise it parses the token inside a
 * Single into a pair of result and decoded payload. A successful pair goes on to
 * applySessionResponse, which stores the API and secret keys, sets REST authentication and the
 * base URL, saves the backend public key and finally sets the session-open flag. Expected parse
 * failures arrive as result values, not stream errors.
 */
package app.usecase;

import android.util.Base64;
import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import com.google.gson.Gson;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.internal.session.SessionResponseTokenJson;
import com.solraria.kaas.logging.Plop;
import com.google.gson.JsonSyntaxException;

import app.operation.Operation;
import app.operation.SessionTarget.TargetSessionFactory;

import prefs.store.ClientFactory;
import prefs.store.TokenStore;

import app.cache.CacheRepository;

import app.virtualkey.AuthenticationResult;

/**
 * This use case provides the operation for opening a new session from a {@code SessionResponseToken}.
 */
public class OpenSessionUseCase extends SessionAwareOperation<AuthenticationResult, OpenSessionUseCase.OpenSessionParams> {

    private final ClientFactory sessionStore;
    private final TokenStore credentialStore;
    private final RestApi restApi;

    public OpenSessionUseCase(CacheRepository cacheRepository,
                              TargetSessionFactory sessionFactory,
                              ClientFactory sessionStore,
                              TokenStore credentialStore,
                              RestApi restApi) {
        super(cacheRepository);
        this.sessionStore = sessionStore;
        this.credentialStore = credentialStore;
        this.restApi = restApi;
    }

    /**
     * Immutable holder for the raw token string; instances are made only through of, because the
     * constructor is private.
     */
    public static final class OpenSessionParams {
        private final String sessionResponseToken;

        private OpenSessionParams(String sessionResponseToken) {
            this.sessionResponseToken = sessionResponseToken;
        }

        public static OpenSessionParams of(String sessionResponseToken) {
            return new OpenSessionParams(sessionResponseToken);
        }

        @Override
        public final String toString() {
            final StringBuilder sb = new StringBuilder("Params{");
            sb.append("sessionResponseToken='").append(sessionResponseToken).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    protected final Single<AuthenticationResult> buildSingle(OpenSessionParams params) {
        if (sessionStore.isSet(ClientFactory.Key.SESSION_OPEN)) {
            Plop.w("Session already open, nothing to do here!");
            return Single.just(AuthenticationResult.SUCCESSFUL);
        }
        // Expected parse outcomes are all emitted through onSuccess, so a malformed token normally
        // yields a failed AuthenticationResult instead of an error signal.
        return Single.<Pair<AuthenticationResult, SessionResponseTokenJson>>create(
                emitter -> parseSessionToken(params, emitter))
                .flatMap(this::applySessionResponse);
    }

    // The token has the form "<version>$<Base64 encoded JSON>"
    private static void parseSessionToken(OpenSessionParams params,
                                          SingleEmitter<Pair<AuthenticationResult,
                                                  SessionResponseTokenJson>> emitter) {
        // The dollar sign is a regex metacharacter, so it is escaped. For example, "1$abc" splits
        // into "1" and "abc".
        final String splitRegex = "\\$";
        String[] tokenParts = params.sessionResponseToken.split(splitRegex);
        // Only version 1 is accepted; any other prefix yields UNKNOWN_ERROR with no payload.
        if (!"1".equals(tokenParts[0])) {
            Plop.e("Unsupported SessionResponseToken version! Check that you are using latest SDK version!");
            emitter.onSuccess(new Pair<>(AuthenticationResult.UNKNOWN_ERROR, null));
            return;
        }
        // Only the second part is decoded, so anything after a further dollar sign is ignored. The
        // bytes become a string using the platform default charset.
        byte[] encodedJsonBytes = Base64.decode(tokenParts[1], Base64.DEFAULT);
        String json = new String(encodedJsonBytes);
        Gson gson = new Gson();
        try {
            SessionResponseTokenJson responseTokenJson =
                    gson.fromJson(json, SessionResponseTokenJson.class);
            // Gson returns null for empty input, so both a missing object and a missing clear-text
            // message count as an invalid token.
            if (responseTokenJson == null || responseTokenJson.clearTextMessage == null) {
                Plop.e("Invalid SessionResponseToken! Please provide SessionResponseToken from the backend.");
                emitter.onSuccess(new Pair<>(AuthenticationResult.INVALID_SESSION_RESPONSE_TOKEN,
                        null));
            } else {
                emitter.onSuccess(new Pair<>(AuthenticationResult.SUCCESSFUL, responseTokenJson));
            }
        } catch (JsonSyntaxException e) {
            Plop.e(e, "Could not parse the SessionResponseToken!");
            emitter.onSuccess(new Pair<>(AuthenticationResult.INVALID_SESSION_RESPONSE_TOKEN,
                    null));
        }
    }

    private SingleSource<AuthenticationResult> applySessionResponse(
            Pair<AuthenticationResult, SessionResponseTokenJson> resultSessionResponsePair) {
        final AuthenticationResult result = resultSessionResponsePair.first;
        if (result.isSuccessful()) {
            final SessionResponseTokenJson responseTokenJson = resultSessionResponsePair.second;
            if (responseTokenJson.clearTextMessage == null) {
                return Single.just(AuthenticationResult.INVALID_SESSION_RESPONSE_TOKEN);
            }
            // The stored base URL is a fixed scheme prefix followed by the payload's url value,
            // with nothing else added.
            String baseUrl = String.format("%s%s", "https://", responseTokenJson.clearTextMessage.url);
            // The keys are persisted and handed to the REST client together, so later requests
            // carry the same credentials that were stored.
            credentialStore.put(TokenStore.Key.API_KEY, responseTokenJson.clearTextMessage.apiKey);
            credentialStore
                    .put(TokenStore.Key.SECRET_KEY, responseTokenJson.clearTextMessage.secretKey);
            restApi.setAuthentication(responseTokenJson.clearTextMessage.apiKey,
                    responseTokenJson.clearTextMessage.secretKey);

            sessionStore.put(ClientFactory.Key.BASE_URL, baseUrl);
            restApi.baseUrl(baseUrl);
            Plop.d("SDK session configured with backend: %s", baseUrl);

            sessionStore.put(ClientFactory.Key.MIDDLEWARE_PUBLIC, responseTokenJson.backendPublicKey);
            // The flag is set last, so if any earlier step throws, the session stays closed and a
            // later call will try the whole sequence again.
            sessionStore.setFlag(ClientFactory.Key.SESSION_OPEN);
            return Single.just(AuthenticationResult.SUCCESSFUL);
        }
        // A non-successful parse result is returned as it is, and no store is changed.
        return Single.just(result);
    }

    @Override
    public Operation createStream(OpenSessionParams params) {
        return super.createStream(params);
    }

    @Override
    protected final String getTag() {
        return "OpenSession";
    }
}
