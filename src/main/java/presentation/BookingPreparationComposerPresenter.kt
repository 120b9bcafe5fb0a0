/*
 * Shows the booking preparation screen when the main booking state reports that preparation
 * started for a SHARING booking. Collection starts in a background job, only on the first view
 * attach. Each matching event is switched to the main scope before the view is touched.
 */
package presentation

import app.account.Modality
import app.booking10.BookingEvent
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.ext.noOpBinding
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class BookingPreparationComposerPresenter(
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase
) : LifecyclePresenter<BookingPreparationComposerPresenter.BookingPreparationComposerView>() {

    override fun onViewAttached(isFirstLaunch: Boolean) {
        if (isFirstLaunch) {
            subscribeToMainState()
        }
    }

    private suspend fun collectSharingPreparation(onCollect: (BookingEvent) -> Unit) {
        collectMainStateWithServiceUseCase.execute { bookingState, bookingInfo ->
            if (bookingInfo?.modality == Modality.SHARING) {
                onCollect(bookingState)
            }
        }
    }

    private fun subscribeToMainState() {
        bg {
            collectSharingPreparation { state ->
                launchInMainScope {
                    // Only PreparationStarted reaches the view; every other event takes the no-op
                    // branch, and a null view skips the call.
                    when (state) {
                        is BookingEvent.PreparationStarted -> view?.showBookingPreparation()
                        else -> this@BookingPreparationComposerPresenter.noOpBinding()
                    }
                }
            }
        }
    }

    interface BookingPreparationComposerView : BaseView {
        fun showBookingPreparation()
    }
}
