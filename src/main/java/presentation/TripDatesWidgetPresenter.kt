/*
 * Drives the trip dates widget from booking events, but only while the current service is
 * scheduled and sharing; any other or missing service hides it. A drop attach starts one
 * collection inside bg. It routes each event through collectSharingScheduled to a show, hide or
 * no-op step on the main scope.
 */
package presentation

import app.account.Modality
import app.account.TimingType
import app.booking10.BookingEvent
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.ext.noOpBinding
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class TripDatesWidgetPresenter(
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase,
) : LifecyclePresenter<TripDatesWidgetPresenter.TripDatesWidgetView>() {

    interface TripDatesWidgetView : BaseView {
        fun showTripDatesWidget()

        fun hideWidget()

        fun hideTripDatesContent()
    }

    override fun onViewAttached(isDrop: Boolean) {
        if (isDrop) {
            subscribeToMainStateWithUserService()
        }
        return
    }

    /**
     * The expression body returns whatever bg returns; the suspend collection itself lives inside
     * that block.
     */
    private fun subscribeToMainStateWithUserService() = bg {
            collectSharingScheduled(
                onCollect = { setTripDatesWidgetVisibility(it) },
                onElse = { hideTripDatesWidget() })
        }

    private fun hideTripDatesWidget() {
        launchInMainScope {
            getView()?.hideWidget()
        }
    }

    private fun setTripDatesWidgetVisibility(
        booking: BookingEvent,
    ) {
        launchInMainScope {
            // Every branch runs on the main scope, since events arrive from the bg collection.
            when (booking) {
                BookingEvent.NotStarted,
                is BookingEvent.StationOptionsDetail,
                is BookingEvent.MobilityOptionsDetail,
                -> {
                    // For pre-trip states, the content is hidden before the widget is shown, so
                    // the widget appears with its content already hidden.
                    getView()?.hideTripDatesContent()
                    getView()?.showTripDatesWidget()
                }

                is BookingEvent.ReservationReady,
                is BookingEvent.TripActivated,
                is BookingEvent.TripPaused,
                is BookingEvent.PreparationFinished,
                is BookingEvent.PreparationStarted,
                BookingEvent.Idle,
                -> {
                    // Once a reservation, preparation, trip or idle state arrives, the whole
                    // widget goes.
                    getView()?.hideWidget()
                }

                else -> this@TripDatesWidgetPresenter.noOpBinding()
            }
        }
    }

    // Routes each state to onCollect only while the service is a scheduled sharing one
    private suspend fun collectSharingScheduled(onCollect: (BookingEvent) -> Unit, onElse: (BookingEvent) -> Unit) {
        // Each emission pairs a booking with the service. The booking goes to onCollect only when
        // both timing and modality match.
        collectMainStateWithServiceUseCase.execute { booking, service ->
            val isTheMode = service?.let {
                (it.timingType == TimingType.SCHEDULED) && (it.modality == Modality.SHARING)
            } ?: false

            // A null service counts as false. For example, SCHEDULED timing with a non-SHARING
            // modality goes to onElse, which hides the widget whatever the booking.
            if (isTheMode) {
                onCollect(booking)
            } else {
                onElse(booking)
            }
        }
    }
}
