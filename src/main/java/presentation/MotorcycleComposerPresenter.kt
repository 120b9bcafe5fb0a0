/*
 * Turns main-state updates into calls on a motorcycle sharing view. After a subscribing attach, a
 * background collection forwards only motorcycle events under a sharing service. Each forwarded
 * event is handled on the main scope to mark the UI as not sharing, sharing, or ended.
 */
package presentation

import app.account.Modality
import app.booking10.BookingEvent
import app.booking10.isMotorcycle
import app.callback.CompletionListener
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.ext.noOpBinding
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

internal class MotorcycleComposerPresenter(
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase,
) : LifecyclePresenter<MotorcycleComposerPresenter.MotorcycleView>() {

    private suspend fun collectMainState(onCollected: (BookingEvent) -> Unit) {
        collectMainStateWithServiceUseCase.execute { state, serviceType ->
            if (state.isMotorcycle() && serviceType?.modality == Modality.SHARING) {
                onCollected(state)
            }
        }
    }

    private fun subscribeToMainState() {
        bg {
            collectMainState { state ->
                launchInMainScope {
                    // MobilityOptionsDetail means not yet sharing, PreparationFinished and
                    // ReservationReady both mean sharing has begun, and any other event is
                    // ignored.
                    when (state) {
                        is BookingEvent.MobilityOptionsDetail -> view?.onNotSharing()
                        is BookingEvent.PreparationFinished -> view?.onSharingStarted()
                        is BookingEvent.ReservationReady -> view?.onSharingStarted()
                        is BookingEvent.TripActivated -> {
                            // Sharing is reported as ended before completion is signalled, so the
                            // view is in its final state when onComplete runs.
                            view?.onSharingEnded()

                            view?.onComplete()
                        }
                        is BookingEvent.TripPaused -> {
                            view?.onSharingEnded()

                            view?.onComplete()
                        }
                        else -> noOpBinding(this@MotorcycleComposerPresenter)
                    }
                }
            }
        }
    }

    override fun onViewAttached(subscribe: Boolean) {
        if (subscribe) subscribeToMainState()
    }

    interface MotorcycleView : BaseView, CompletionListener {
        fun onNotSharing()
        fun onSharingEnded()
        fun onSharingStarted()
    }
}
