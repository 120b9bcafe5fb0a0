/*
 * Builds a session request token from key material. It initialises the keystore, with user
 * authentication when asked, and reads the online public key. The offline public key is read only
 * when authenticating, and a push token is added only if the provider is enabled. Each step fills
 * one mutable builder handed down the chain, and build serialises it. Authentication errors from
 * any step go to AuthErrorHandler, which may rerun the whole chain from initKeystore after the
 * user authenticates or sets a lock screen.
 */
package app.usecase;

import android.os.Build;
import android.util.Base64;

import io.reactivex.SingleSource;
import io.reactivex.Single;

import com.google.gson.Gson;

import com.solraria.kaas.library.internal.session.SessionRequestTokenJson;

import app.info.HttpClientProvider;
import app.cache.CacheRepository;
import app.inject.InjectionTarget;
import app.operation.SessionTarget.TargetSessionFactory;
import app.security.SecurityController;
import app.virtualkey.BooleanStatusProvider;
import app.virtualkey.SessionRequest;

import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;

public class GetSessionTokenOperation extends SessionAwareOperation<SessionRequest, Boolean> {

    private final SecurityController keyHolder;

    private final BooleanStatusProvider authController;

    private final HttpClientProvider lockScreenCheck;

    GetSessionTokenOperation(CacheRepository cacheRepository, TargetSessionFactory sessionFactory, HttpClientProvider lockScreeenCheck, SecurityController keyHolder) {
        super(cacheRepository);
        this.lockScreenCheck = lockScreeenCheck;
        this.keyHolder = keyHolder;
        // The authentication controller comes from the shared injection target, not from a
        // constructor argument.
        this.authController = InjectionTarget.shared.getUserAuthenticationController();
    }

    @Override
    protected final String getTag() {
        return "GetSessionToken";
    }

    @Override
    protected final Single<SessionRequest> buildSingle(Boolean authenticate) {
        // Unboxed once so the lambda below can capture a plain boolean; a null argument throws
        // NullPointerException here, before any stream exists.
        final boolean authenticateValue = authenticate;
        // Step order matters: the builder must exist before keys are set, and the push token is
        // added last.
        return keyHolder
                .initKeystore(authenticate)
                .map(this::createTokenBuilder)
                .flatMap(validator -> fetchOnlineKey(keyHolder, validator))
                .flatMap(validator -> fetchOfflineKey(authenticateValue, keyHolder, validator))
                .flatMap(this::fetchPushToken)
                .retryWhen(new AuthErrorHandler(authController))
                .map(SessionTokenBuilder::build);
    }

    /**
     * A failed keystore result becomes a KeyStoreException thrown from map. It is not one of the
     * two authentication errors, so the retry handler passes it through and the operation fails.
     */
    private SessionTokenBuilder createTokenBuilder(SecurityController.FingerprintResult result) throws KeyStoreException {
        if (result.isSuccessful()) {
            return new SessionTokenBuilder();

        } else {
            throw new KeyStoreException("Keystore not initialized");
        }
    }

    private SingleSource<SessionTokenBuilder> fetchPushToken(SessionTokenBuilder tokenBuilder) {
        // When the provider is disabled pushToken stays null; Gson leaves null fields out of the
        // JSON by default.
        if (lockScreenCheck.isEnabled()) {
            return lockScreenCheck
                    .getToken()
                    .flatMap(token -> setPushToken(tokenBuilder, token));

        } else {
            return Single.just(tokenBuilder);
        }
    }

    private static SingleSource<SessionTokenBuilder> setPushToken(SessionTokenBuilder tokenBuilder, String token) {
        tokenBuilder.pushToken = token;
        return Single.just(tokenBuilder);
    }

    private static SingleSource<SessionTokenBuilder> fetchOfflineKey(boolean authenticate, SecurityController keyHolder, SessionTokenBuilder tokenBuilder) {
        // Without authentication the builder keeps its empty-string offline key, so the JSON still
        // carries that field.
        return !authenticate ? Single.just(tokenBuilder) : keyHolder.getPublicKey(false)
                .map(value -> setOfflinePublicKey(tokenBuilder, value));
    }

    private static SingleSource<SessionTokenBuilder> fetchOnlineKey(SecurityController keyHolder, SessionTokenBuilder tokenBuilder) {
        return keyHolder.getPublicKey(true)
                .map(value -> setOnlinePublicKey(tokenBuilder, value));
    }

    private static SessionTokenBuilder setOfflinePublicKey(SessionTokenBuilder tokenBuilder, String value) {
        tokenBuilder.offlinePublicKey = value;
        return tokenBuilder;
    }

    private static SessionTokenBuilder setOnlinePublicKey(SessionTokenBuilder tokenBuilder, String value) {
        tokenBuilder.onlinePublicKey = value;
        return tokenBuilder;
    }

    final class SessionTokenBuilder {

        private String onlinePublicKey;

        /**
         * Defaults to an empty string so the offline key appears in the JSON even when
         * fetchOfflineKey skips it.
         */
        private String offlinePublicKey = "";

        private String pushToken;

        private SessionTokenBuilder() {
        }

        /**
         * toString is the serialised token, so logging the builder prints the encoded value.
         */
        @Override
        public final String toString() {
            final SessionRequestTokenJson task = new SessionRequestTokenJson();
            task.version = 1;
            task.offlinePublicKey = offlinePublicKey;
            task.onlinePublicKey = onlinePublicKey;
            task.phoneBrand = Build.BRAND;
            task.phoneModel = Build.MODEL;
            task.phoneOS = "Android";
            task.phoneOSVersion = Integer.toString(Build.VERSION.SDK_INT);
            task.sdkVersion = "1.2.3";
            task.pushProviderToken = pushToken;

            final String version = "1";
            final String separator = "$";

            // Produces "1$" followed by the Base64 of the UTF-8 JSON. Android's Base64.DEFAULT
            // wraps long output with line breaks and ends with a newline.
            return String.format("%s%s%s", version, separator,
                    Base64.encodeToString(new Gson()
                            .toJson(task)
                            .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        }

        final SessionRequest build() {
            return new SessionRequest(toString());
        }
    }
}
