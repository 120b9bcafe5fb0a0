/*
 * Switches a view between ride-active and ride-inactive displays from booking events, but only
 * while the current service's modality is ride-hailing. Starting the presenter launches a
 * background collection through the main-state use case. Each event that passes the modality
 * filter is moved to the main scope, where its type picks the view call. Stopping calls no view
 * method.
 */
package presentation

import app.account.Modality
import app.booking10.BookingEvent
import app.callback.CompletionListener
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.ext.noOpBinding
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class AlvaLinComposerPresenter(
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase,
) : LifecyclePresenter<AlvaLinComposerPresenter.AlvaLinComposerView>() {

    override fun onStarted() = onLifecycleChanged(true)

    override fun onStopped() = onLifecycleChanged(false)

    /**
     * Only true subscribes; a stop (false) does nothing here.
     */
    fun onLifecycleChanged(started: Boolean) {
        if (started) {
            subscribeToMainState()
        }
    }

    private fun subscribeToMainState() {
        bg {
            collectAlvaLin { state ->
                launchInMainScope {
                    // Preparation and reservation events count as an active ride, and trip
                    // activation and pause count as inactive. All other events go to a no-op.
                    when (state) {
                        is BookingEvent.PreparationStarted,
                        is BookingEvent.PreparationFinished,
                        is BookingEvent.ReservationReady,
                        -> view?.showRideActive()
                        is BookingEvent.TripActivated,
                        is BookingEvent.TripPaused,
                        -> view?.showRideInactive()
                        else -> this@AlvaLinComposerPresenter.noOpBinding()
                    }
                }
            }
        }
    }

    private suspend fun collectAlvaLin(onCollect: (BookingEvent) -> Unit) {
        collectMainStateWithServiceUseCase.execute { state, service ->
            val serviceModality = service?.modality
            // A null service gives a null modality, which never equals RIDE_HAILING, so events
            // with no service are dropped.
            if (serviceModality == Modality.RIDE_HAILING) {
                onCollect(state)
            }
        }
    }

    interface AlvaLinComposerView : BaseView, CompletionListener {
        fun showRideActive()

        fun showRideInactive()
    }
}
