package seat.code.emobility.push.bootstrap

import app.account.Outcome
import android.content.Context
import androidx.startup.Initializer
import org.kodein.di.instance
import pushinjection.pushDi
import seat.code.emobility.auth.domain.usecase.GetSignedInStreamUseCase
import seat.code.emobility.push.domain.usecase.RegisterDeviceUseCase
import startup.onApplicationStarted

class RegisterDeviceForPushNotificationsBootstrap : Initializer<Unit> {

    private val getSignedInStreamUseCase by pushDi().instance<GetSignedInStreamUseCase>()

    private val registerDeviceUseCase by pushDi().instance<RegisterDeviceUseCase>()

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
        getSignedInStreamUseCase.observeSession.collect { block(it) }
    }

    // No action is taken when the session is rejected.
    private fun onRejected() {}

    private suspend fun registerDevice() = registerDeviceUseCase.fetchTokenSuspending()
}
