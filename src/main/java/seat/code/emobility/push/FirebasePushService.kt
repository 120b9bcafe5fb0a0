package seat.code.emobility.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.config3.AppConfigs
import coroutines.launchOnBackground
import concurrency.runOnBackground
import result.Result
import logging.Logger
import org.kodein.di.instance
import push.di.pushDi
import registration.RegisterDeviceError
import seat.code.emobility.auth.domain.usecase.ImLoggedInUseCase
import seat.code.emobility.braze.domain.usecase.BrazeHandleRemoteMessageUseCase
import seat.code.emobility.push.domain.usecase.RegisterDeviceUseCase
import seat.code.emobility.push.notification.PushNotificationRendererFactory
import session.SessionError

class FirebasePushService : FirebaseMessagingService() {

    private val imLoggedInUseCase: ImLoggedInUseCase by pushDi.instance()
    private val registerDeviceUseCase: RegisterDeviceUseCase by pushDi.instance()
    private val notificationRendererFactory: PushNotificationRendererFactory by pushDi.instance()
    private val brazeHandleRemoteMessageUseCase: BrazeHandleRemoteMessageUseCase by pushDi.instance()
    private val brazeEnabled by lazy(BrazeEnabledCheck())

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (isBrazeEnabled()) {
            brazeHandleRemoteMessageUseCase(remoteMessage).fold(
                onSuccess = { displayed -> BrazeOriginHandler(remoteMessage).invoke(displayed) },
                onFailure = { }
            )
        } else {
            parseRemoteMessage(remoteMessage)
        }
    }

    /**
     * Executes the rendering process for the corresponding Alert Notification.
     */
    private fun parseRemoteMessage(remoteMessage: RemoteMessage): Result<Unit, Unit> {
        return notificationRendererFactory(
            data = remoteMessage.data
        ).flatMap { alertNotificationBuilder ->
            alertNotificationBuilder.show(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        // When a new device token is assigned, make sure the backend is notified about it.
        launchOnBackground {
            checkLoggedIn()
                .flatMap { registerDeviceRemote(token) }
                .fold(
                    onSuccess = { onTokenSynced() },
                    onFailure = { failure ->
                        if (failure is SessionError.NotLoggedIn) {
                            onTokenSynced()
                        } else {
                            Logger.error("Error updating device's push notifications token: $failure")
                        }
                    }
                )
        }
    }

    private suspend fun checkLoggedIn(): Result<SessionError, Unit> {
        return runOnBackground { imLoggedInUseCase() }
    }

    private fun onTokenSynced() {
        // Intentionally empty.
    }

    private suspend fun registerDeviceRemote(pushToken: String): Result<RegisterDeviceError, Unit> {
        return runOnBackground { registerDeviceUseCase(pushToken = pushToken) }
    }

    private inner class BrazeOriginHandler(
        private val remoteMessage: RemoteMessage
    ) : (Boolean) -> Any {
        override fun invoke(displayed: Boolean) {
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
            return AppConfigs.requireFeatures().isBrazeEnabled()
        }
    }
}
