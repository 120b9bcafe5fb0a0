/*
 * On attach, picks which bookings list the view shows from the session stream's current timing
 * type, which is read inside await and then acted on in the main scope. Scheduled sessions get the
 * scheduled list and all other cases get past bookings. The remaining methods close the view or
 * send one fixed tracking event each for the two tabs.
 */
package app.bookings.upcoming

import analytics.event.ButtonEvent
import analytics.event.ScreenWithTrackingEvent
import analytics.Analytics.track
import app.account.TimingType
import app.session.usecase.ObserveSessionUseCase2
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import tracking.Tracker

class CallaRexPresenter(
    private val tracker: Tracker,
    private val selectedUserServiceStreamUseCase: ObserveSessionUseCase2,

    ) : LifecyclePresenter<CallaRexPresenter.CallaRexView>() {

    interface CallaRexView : BaseView {
        fun showScheduledBookings()
        fun close()
        fun showPastBookings()
    }

    /**
     * Only the stream's current value is read, so a null value counts as not scheduled and leads
     * to past bookings.
     */
    private suspend fun isScheduledTimingType(): Boolean = await {
        selectedUserServiceStreamUseCase.observe().value?.timingType == TimingType.SCHEDULED
    }

    private fun renderBookings() {
        launchInMainScope {
            when (isScheduledTimingType()) {
                true -> view?.showScheduledBookings()
                false -> view?.showPastBookings()
            }
        }
    }

    /**
     * Runs on every attach, not just the first, so the list choice is made again each time the
     * view comes back.
     */
    override fun onViewAttached(firstAttach: Boolean) {
        renderBookings()
    }

    fun closeView() = view?.close()

    fun trackPastTripsClicked() {
        track(
            event = ScreenWithTrackingEvent(screen = "My Trips - Past Trips"),
            tracker = tracker
        )
    }

    fun trackUpcomingTripsClicked() {
        track(
            event = ScreenWithTrackingEvent(screen = "My Trips - Upcoming Trips"),
            tracker = tracker
        )
    }

    fun trackPastBookingsView() {
        track(
            event = ButtonEvent(
                screen = "My Trips - Past Trips",
                view = "Past Bookings"
            ),
            tracker = tracker
        )
    }

    fun trackUpcomingBookingsView() {
        track(
            event = ButtonEvent(
                screen = "My Trips - Upcoming Trips",
                view = "Upcoming trips Bookings"
            ),
            tracker = tracker
        )
    }

}
