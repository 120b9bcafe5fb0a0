/*
 * Presenter for a widget that shows booking start and end dates. It starts collecting the
 * booking-dates flow in the background on first view creation. Each emission is formatted into
 * time and short-date strings on the main scope and passed to the view. On tap, it reads the main
 * state off the main thread, tracks a button event whose source depends on that state and hands
 * the view the date-selector route. Failures are dropped silently.
 */
package tq

import analytics.Analytics
import analytics.event.ButtonEvent
import tracking.Tracker
import app.booking10.BookingDates
import app.booking10.BookingEvent
import app.deeplink.bookingDatesSelectorRoute
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveBookingDatesUseCase
import navigation.CacheEntry
import result.Result
import date.format.DateFormatter
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class BookingDatesWidgetPresenter(
        private val getBookingDatesStreamUseCase: ObserveBookingDatesUseCase,
        private val getMainStateUseCase: GetMainStateUseCase,
        private val dateFormatter: DateFormatter,
        private val tracker: Tracker
) : LifecyclePresenter<BookingDatesWidgetPresenter.BookingDatesWidgetView>() {

    override fun onViewAttached(viewCreated: Boolean) {
        // Subscribes only for a newly created view, so reattaching an existing view starts no
        // second collector.
        if (viewCreated) subscribeToBookingDates()
    }

    fun onWidgetTapped() = launchInMainScope {
        // The trailing .let makes this when an expression, so the compiler requires both Result
        // branches.
        when (val res = getMainState()) {
            is Result.Success -> {
                // For example, a StationOptionsDetail state gives the source "Station Selected",
                // and any other state gives "Main - Map".
                val src = when (res.value) {
                    is BookingEvent.StationOptionsDetail -> "Station Selected"
                    else -> "Main - Map"
                }
                Analytics.track(ButtonEvent(src, "Date Selector"), tracker)

                view?.setTapListener(bookingDatesSelectorRoute)
            }
            is Result.Failure -> {
                // failures are ignored
            }
        }.let {  }
    }

    // use case methods

    private suspend fun getMainState() = await {
        // Runs off the main thread through await.
        getMainStateUseCase.getMainState()
    }

    // view renderer

    private fun renderBookingDates(bookingDates: BookingDates) = launchInMainScope {
        val startTime = dateFormatter.formatTime(bookingDates.getStartDate())
        val startDate= dateFormatter.formatShortDate(bookingDates.getStartDate())
        val endTime = dateFormatter.formatTime(bookingDates.getEndDate())
        val endDate = dateFormatter.formatShortDate(bookingDates.getEndDate())

        view?.showStartDate(startTime)
        view?.showStartTime(startDate)
        view?.showEndDate(endTime)
        view?.showEndTime(endDate)
    }

    // streams subscription

    private fun subscribeToBookingDates() = bg {
        // collect suspends for as long as the flow emits, and each emission launches its own
        // main-scope render.
        getBookingDatesStreamUseCase.bookingDatesFlow().collect { renderBookingDates(it) }
    }

    companion object

    interface BookingDatesWidgetView : BaseView {
        fun showStartDate(startTime: String)
        fun showStartTime(startDate: String)
        fun showEndDate(endTime: String)
        fun showEndTime(endDate: String)
        fun setTapListener(listener: (String) -> CacheEntry)
    }
}
