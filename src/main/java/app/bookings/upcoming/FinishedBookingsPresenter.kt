/*
 * Loads finished bookings page by page, newest first, from a search source and hands each page to
 * the view. Attaching shows loading and fetches page 1; the view calls loadNextPage for later
 * pages. Loading and error states are driven mostly by page 1. Click and empty-state handlers send
 * button events, and the empty state also closes the view.
 */
package app.bookings.upcoming

import analytics.event.ButtonEvent
import analytics.event.LoadingEvent
import analytics.Analytics.track
import app.deeplink.bookingDetailRoute
import car.search.CarSearchSource
import logging.AppLogger
import model.booking.Booking
import model.booking.GetBookingParams
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import result.Result
import navigation.CacheEntry
import seat.code.galnotec.api.booking.model.BookingStatus
import seat.code.galnotec.api.booking.model.BookingsSortType
import tracking.Tracker

class FinishedBookingsPresenter(
    private val getBookingsUseCase: CarSearchSource,
    private val tracker: Tracker
) : LifecyclePresenter<FinishedBookingsPresenter.FinishedBookingsView>() {

    interface FinishedBookingsView : BaseView {

        fun showBookingDetails(route: (String) -> CacheEntry)

        fun showLoading()

        fun hideLoading()

        fun close()

        fun showError()

        fun showBookings(bookings: List<Booking>)
    }

    private fun trackMyTripsList() {
        track(
            event = LoadingEvent(view = "My trips list", screen = "My Trips"),
            tracker = tracker
        )
    }

    /**
     * Every attach starts again at page 1, so a reattached view receives the first page again.
     */
    override fun onViewAttached(firstAttach: Boolean) {
        view?.showLoading()
        loadNextPage(page = 1)
    }

    fun closeView() = view?.close()

    fun onBookingClicked(bookingId: String, bookingReferenceId: String) {
        track(
            event = ButtonEvent(
                screen = "My trips list",
                view = bookingReferenceId
            ),
            tracker = tracker
        )
        // The reference id is used only for tracking; navigation gets a route function built from
        // the booking id.
        view?.showBookingDetails(bookingDetailRoute(bookingId))
    }

    fun loadNextPage(page: Int) {
        launchInMainScope {
            val params = GetBookingParams(
                sort = BookingsSortType.DESCENDANT,
                pageNumber = page,
                pageSize = BOOKING_PAGINATION_SIZE,
                status = BookingStatus.FINISHED
            )
            val bookingsResponse = loadBookings(params)
            when (bookingsResponse) {
                is Result.Success -> {
                    val bookings = bookingsResponse.value
                    // The list event is sent only for pages after the first, e.g. pages 2 and 3,
                    // never on the initial load.
                    if (page > 1) {
                        trackMyTripsList()
                    }
                    view?.showBookings(bookings = bookings)
                }
                is Result.Failure -> {
                    AppLogger.error("Error getting Bookings on page: $page")
                    // A failure on a later page is only logged, so bookings already shown stay;
                    // only a page-1 failure shows the error.
                    if (page == 1) view?.showError()
                }
            }
            // Runs after both success and failure, balancing the showLoading made on attach.
            view?.hideLoading()
        }
    }

    private suspend fun loadBookings(params: GetBookingParams) =
        await {
            getBookingsUseCase.search(params)
        }

    fun onEmptyStateShown() {
        track(
            event = ButtonEvent(
                screen = "My trips - Empty state",
                view = "My Trips empty state"
            ),
            tracker = tracker
        )
        view?.close()
    }

    companion object {
        /**
         * Each request asks for 10 bookings per page.
         */
        const val BOOKING_PAGINATION_SIZE = 10
    }
}
