/*
 * Shows the ride planner whenever the main state passes the ride-planning collector. On start, a
 * background coroutine reads the state flow. Each callback from collectRidePlanning switches to
 * the main scope to call the view.
 */
package presentation

import app.callback.CompletionListener
import app.domain.mainstate.ObserveMainStateUseCase
import app.flow.collectRidePlanning
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class RidePlannerComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
) : LifecyclePresenter<RidePlannerComposerPresenter.RidePlannerComposerView>() {

    override fun onStarted() = onLifecycleChanged(true)

    override fun onStopped() = onLifecycleChanged(false)

    /**
     * A stop (false) triggers nothing.
     */
    fun onLifecycleChanged(started: Boolean) {
        if (started) {
            subscribeToMainState()
        }
    }

    private fun subscribeToMainState() {
        bg {
            val mainState = getMainStateStreamUseCase.stateFlow()
            mainState.collectRidePlanning {
                // The view is nullable, so a detached presenter skips the call.
                launchInMainScope { view?.showRidePlanner() }
            }
        }
    }

    interface RidePlannerComposerView : BaseView, CompletionListener {
        fun showRidePlanner()
    }
}
