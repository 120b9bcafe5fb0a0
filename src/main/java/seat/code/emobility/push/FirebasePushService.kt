/*
 * Receives Firebase Cloud Messaging callbacks and hands the work to injected use cases. When the
 * Braze feature is enabled, the Braze handler sees each incoming message first, and the app
 * renders the message itself only if Braze reports that it displayed nothing. When the feature is
 * disabled, the message goes straight to the app's own rendering. A new token is sent to the
 * backend in the background, but only after a session check succeeds. Failures are logged unless
 * they are SealedVariantD.FirstVariant.
 */
package seat.code.emobility.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.config3.requireFeatures
import concurrency.CoroutineHelper.launchInBackground
import concurrency.runInBackground
import result.Result
import result.flatMap
import logging.Logger
import org.kodein.di.instance
import pushinjection.pushDi
import app.notification.RenderMode
import app.session.usecase.CheckSessionStatusUseCase
import braze.notification.RemoteMessageHandler
import auth.token.TokenFetcher
import app.notification2.PushNotificationDispatcher
import app.marker.SealedVariantD

class FirebasePushService : FirebaseMessagingService() {

    private val imLoggedInUseCase: CheckSessionStatusUseCase by pushDi().instance()
    private val registerDeviceUseCase: TokenFetcher by pushDi().instance()
    private val notificationRendererFactory: PushNotificationDispatcher by pushDi().instance()
    private val brazeHandleRemoteMessageUseCase: RemoteMessageHandler by pushDi().instance()
    /**
     * The flag is read from requireFeatures on first use and then reused for the lifetime of this
     * service instance.
     */
    private val brazeEnabled by lazy(BrazeEnabledCheck())

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (isBrazeEnabled()) {
            // When Braze handling fails, the message is dropped without being rendered or logged.
            brazeHandleRemoteMessageUseCase.handleMessage(remoteMessage).fold(
                success = { displayed -> BrazeOriginHandler(remoteMessage).invoke(displayed) },
                failure = { }
            )
        } else {
            parseRemoteMessage(remoteMessage)
        }
    }

    /**
     * Executes the rendering process for the corresponding Alert Notification.
     */
    private fun parseRemoteMessage(remoteMessage: RemoteMessage): Result<Unit, Unit> {
        // The data payload is first mapped to a notification builder, and show runs only if the
        // mapping succeeded; otherwise the mapping failure is returned unchanged.
        return notificationRendererFactory.mapToNotification(
            message = remoteMessage.data
        ).flatMap { alertNotificationBuilder ->
            alertNotificationBuilder.show(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        // When a new device token is assigned, make sure the backend is notified about it.
        launchInBackground {
            // Registration runs only after the session check succeeds, and flatMap passes the
            // first failure of either step straight to fold.
            checkLoggedIn()
                .flatMap { registerDeviceRemote(token) }
                .fold(
                    success = { onTokenSynced() },
                    failure = { failure ->
                        if (failure is SealedVariantD.FirstVariant) {
                            // This failure variant is handled as if the token had been synced, so
                            // it is not logged as an error.
                            onTokenSynced()
                        } else {
                            Logger.error("Error updating device's push notifications token: $failure")
                        }
                    }
                )
        }
    }

    private suspend fun checkLoggedIn(): Result<SealedVariantD, Unit> {
        return runInBackground { imLoggedInUseCase.checkSession() }
    }

    private fun onTokenSynced() {
        // Intentionally empty.
    }

    private suspend fun registerDeviceRemote(pushToken: String): Result<RenderMode, Unit> {
        return runInBackground { registerDeviceUseCase.fetchToken(pushToken) }
    }

    private inner class BrazeOriginHandler(
        private val remoteMessage: RemoteMessage
    ) : (Boolean) -> Any {
        override fun invoke(displayed: Boolean) {
            // True means Braze already showed a notification, so nothing more is done; false means
            // Braze showed nothing, and the app's own renderer takes over.
            when {
                displayed -> {
                    Logger.debug("This Remote Message originated from Braze and a push notification was displayed.")
                }
                else -> {
                    parseRemoteMessage(remoteMessage)
                }
            }
        }
    }

    private fun isBrazeEnabled() = brazeEnabled

    private class BrazeEnabledCheck : () -> Boolean {
        override fun invoke(): Boolean {
            return requireFeatures().isBrazeEnabled
        }
    }
}
