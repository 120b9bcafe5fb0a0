/*
 * Shows the station composer whenever the main state stream yields a station event, collecting
 * once per drop attach. Collection runs in the bg block, and each hit is switched to the main
 * scope before the view is touched.
 */
package presentation

import app.domain.mainstate.ObserveMainStateUseCase
import app.flow.collectStation
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class StationComposerPresenter(private val getMainStateStreamUseCase: ObserveMainStateUseCase) :
    LifecyclePresenter<StationComposerPresenter.StationComposerView>() {

    interface StationComposerView : BaseView {
        fun showComposer()
    }

    override fun onViewAttached(isDrop: Boolean) {
        // Only an attach with isDrop true starts a collection; any other attach leaves the view
        // without one from this call.
        if (isDrop) {
            subscribeToMainState()
        }
        return
    }

   private fun subscribeToMainState() {
        bg {
            // Only station option details reach this block
            getMainStateStreamUseCase.stateFlow().collectStation {
                // The collect callback runs off the main thread, so the view call is posted to the
                // main scope; a null view skips it.
                launchInMainScope {
                    getView()?.showComposer()
                }
            }
        }
    }
}
