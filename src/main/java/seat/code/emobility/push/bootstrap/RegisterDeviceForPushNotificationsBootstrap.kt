package seat.code.emobility.push.bootstrap

import app.account.Outcome
import android.content.Context
import androidx.startup.Initializer
import org.kodein.di.instance
import pushinjection.pushDi
import app.session.usecase.ObserveSessionUseCase
import app.bootstrap.onApplicationStarted
import auth.token.TokenFetcher
import concurrency.runInBackground

class RegisterDeviceForPushNotificationsBootstrap : Initializer<Unit> {

    private val getSignedInStreamUseCase by pushDi().instance<ObserveSessionUseCase>()

    private val registerDeviceUseCase by pushDi().instance<TokenFetcher>()

    /**
     * Declares no other initializers to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()

    /**
     * Waits for application start, then collects the signed-in stream; every Accepted emission
     * fetches the push token again, so a repeated sign-in registers the device again.
     */
    override fun create(context: Context) {
        onApplicationStarted {
            subscribesTo { when (it) {
                Outcome.Accepted -> { registerDevice() }
                Outcome.Rejected -> { onRejected() }
            } }
        }
    }

    private suspend fun subscribesTo(block: suspend (Outcome) -> Unit) {
        getSignedInStreamUseCase.observeSession().collect { block(it) }
    }

    // No action is taken when the session is rejected.
    private fun onRejected() {}

    // The registration calls the backend, so it runs off the main thread the stream is collected on.
    private suspend fun registerDevice() = runInBackground { registerDeviceUseCase.fetchTokenSuspending() }
}
