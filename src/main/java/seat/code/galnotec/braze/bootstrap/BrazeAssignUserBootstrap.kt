/*
 * Runs as an androidx.startup initializer with no dependencies and waits until the application has
 * started. It then starts push notification setup and follows the session stream, running the
 * enabled check on each Accepted outcome and doing nothing on Rejected.
 */
package seat.code.galnotec.braze.bootstrap

import app.account.Outcome
import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.bootstrap.onApplicationStarted
import app.session.usecase.ObserveSessionUseCase
import app.di12.AppDi
import braze.notification.BrazeEnabledCheck
import concurrency.launchJob
import org.kodein.di.instance
import app.push.PushNotificationInitializer

class BrazeAssignUserBootstrap : Initializer<Unit> {

    /**
     * These three fields are resolved lazily from AppDi, so they are looked up only when first
     * read.
     */
    private val application: Application by AppDi.di.instance()
    private val getSignedInStreamUseCase: ObserveSessionUseCase by AppDi.di.instance()
    private val assignUserUseCase: BrazeEnabledCheck by AppDi.di.instance()

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return arrayListOf()
    }

    override fun create(context: Context) {
        // initializeBraze runs before the subscription, so push setup has started before the first
        // session outcome is handled.
        onApplicationStarted {
            initializeBraze()

            subscribesTo { state ->
                when (state) {
                    Outcome.Accepted -> assignUser()
                    Outcome.Rejected -> clearUser()
                }
            }
        }
    }

    /**
     * Collecting suspends the caller until the session stream completes, passing each emitted
     * outcome to block in order.
     */
    private suspend fun subscribesTo(block: suspend (Outcome) -> Unit) {
        getSignedInStreamUseCase.observeSession().collect { block.invoke(it) }
    }

    private fun assignUser() = launchJob {
        assignUserUseCase.evaluate()
    }

    private fun clearUser() = Unit

    private fun initializeBraze() {
        PushNotificationInitializer(application).start()
    }
}
