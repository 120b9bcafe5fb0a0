/*
 * Drives a bicycle-sharing view from the main booking state stream. On the first attach, a
 * background job collects events and keeps only bicycle events on a SHARING booking. Each kept
 * event is moved to the main scope, where its type picks the view call. A trip being activated or
 * paused both ends sharing and signals completion.
 */
package presentation

import app.account.Modality
import app.booking10.BookingEvent
import app.booking10.isBicycle
import app.callback.CompletionListener
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.ext.noOpBinding
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class BicycleComposerPresenter(
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase
) : LifecyclePresenter<BicycleComposerPresenter.BicycleComposerView>() {

    override fun onViewAttached(isFirstLaunch: Boolean) {
        // Checking for the first launch keeps a reattached view from starting a second collection
        // on top of the running one.
        if (isFirstLaunch) {
            subscribeToMainState()
        }
    }

    private suspend fun collectSharingBicycle(onCollected: (BookingEvent) -> Unit) {
        collectMainStateWithServiceUseCase.execute { bookingState, bookingInfo ->
            if ((bookingState.isBicycle()) && (bookingInfo?.modality == Modality.SHARING)) {
                onCollected(bookingState)
            }
        }
    }

    private fun subscribeToMainState() {
        bg {
            collectSharingBicycle { state ->
                launchInMainScope {
                    // The view is nullable here, so a detached view skips the call; unlisted
                    // events such as PreparationStarted fall to the no-op branch.
                    when (state) {
                        is BookingEvent.PreparationFinished,
                        is BookingEvent.ReservationReady -> view?.showSharingActive()

                        is BookingEvent.TripActivated,
                        is BookingEvent.TripPaused -> {
                            view?.showSharingEnded()
                            // Runs after showSharingEnded, so the view shows the ended state
                            // before it reports completion.
                            view?.onComplete()
                        }

                        is BookingEvent.MobilityOptionsDetail -> view?.showSharingError()
                        else -> this@BicycleComposerPresenter.noOpBinding()
                    }
                }
            }
        }
    }

    interface BicycleComposerView : BaseView, CompletionListener {
        fun showSharingActive()
        fun showSharingError()
        fun showSharingEnded()
    }
}
