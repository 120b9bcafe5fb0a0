/*
 * Drives a car-sharing view from the main booking state stream, starting collection in a
 * background job on the first view attach. Only car events on a SHARING booking pass the filter,
 * and each is handled in the main scope. MobilityOptionsDetail shows an error. PreparationFinished
 * or ReservationReady marks sharing as active. TripActivated or TripPaused ends sharing and then
 * signals completion.
 */
package presentation

import app.account.Modality
import app.booking10.BookingEvent
import app.booking10.isCar
import app.callback.CompletionListener
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.ext.noOpBinding
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class CarComposerPresenter(
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase
) : LifecyclePresenter<CarComposerPresenter.CarComposerView>() {

    override fun onViewAttached(isFirstLaunch: Boolean) {
        if (isFirstLaunch) {
            // A later attach with isFirstLaunch false starts no new collection, so events keep
            // coming from the first subscription only.
            subscribeToMainState()
        }
    }

    private suspend fun collectSharingCar(onCollect: (BookingEvent) -> Unit) {
        collectMainStateWithServiceUseCase.execute { bookingState, bookingInfo ->
            if ((bookingState.isCar()) && (bookingInfo?.modality == Modality.SHARING)) {
                onCollect(bookingState)
            }
        }
    }

    private fun subscribeToMainState() {
        bg {
            collectSharingCar { state ->
                launchInMainScope {
                    // Calls go through the nullable view, so events arriving while no view is
                    // attached change nothing on screen.
                    when (state) {
                        is BookingEvent.MobilityOptionsDetail -> view?.showCarSharingError()

                        is BookingEvent.PreparationFinished,
                        is BookingEvent.ReservationReady -> view?.showCarSharingActive()

                        is BookingEvent.TripActivated,
                        is BookingEvent.TripPaused -> {
                            view?.showCarSharingEnded()
                            // Completion is reported only after the ended state is shown; other
                            // events go to the no-op branch.
                            view?.onComplete()
                        }

                        else -> this@CarComposerPresenter.noOpBinding()
                    }
                }
            }
        }
    }

    interface CarComposerView : BaseView, CompletionListener {
        fun showCarSharingError()
        fun showCarSharingActive()
        fun showCarSharingEnded()
    }
}
