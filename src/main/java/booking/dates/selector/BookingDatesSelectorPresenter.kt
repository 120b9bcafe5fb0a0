/*
 * Drives a booking dates selector view. On attach it loads the stored booking dates and copies
 * them into the view's calendars and labels. On a check request it reads the calendars back,
 * validates them, saves them and closes the view. Validation and store failures become an error
 * value that is logged; for the two validation errors it is also tracked with analytics and shown
 * on the view. Click handlers forward to view navigation methods, the update methods refresh one
 * label from a calendar the view has already changed, and each view access is null-checked because
 * the view may detach while awaits suspend.
 */
package booking.dates.selector

import analytics.Analytics
import tracking.Tracker
import analytics.event.ButtonEvent
import app.booking10.BookingDates
import app.vehicle.VehicleError
import app.domain.mainstate.GetAppStateUseCase
import app.domain.mainstate.SaveBookingDatesUseCase
import logging.AppLogger
import result.Result
import result.Result.Failure
import result.Result.Success
import result.failure
import result.success
import date.format.DateFormatter
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import java.util.Calendar
import java.util.Date

class BookingDatesSelectorPresenter(
    private val getBookingDatesUseCase: GetAppStateUseCase,
    private val setBookingDatesUseCase: SaveBookingDatesUseCase,
    private val dateFormatter: DateFormatter,
    private val tracker: Tracker
) : LifecyclePresenter<BookingDatesSelectorPresenter.BookingDatesSelectorView>() {

    companion object

    /**
     * The calendars are state owned by the view: the presenter overwrites them in
     * applyBookingDates and reads them in onCheckAvailability.
     */
    interface BookingDatesSelectorView : BaseView {
        var startCalendar: Calendar
        var endCalendar: Calendar
        fun setStartDateText(date: String)
        fun setStartTimeText(time: String)
        fun setEndDateText(date: String)
        fun setEndTimeText(time: String)
        fun showStartDateError()
        fun showEndDateError()
        fun openStartDatePicker()
        fun openEndDatePicker()
        fun dismissDatePicker()
        fun dismissDatesSelector()
        fun close()
    }

    override fun onViewAttached(firstAttach: Boolean) {
        launchInMainScope {
            when (val result = getBookingDates()) {
                is Success -> {
                    // A null value means no dates are stored, so the view keeps its current
                    // calendars.
                    result.value?.let(::applyBookingDates)
                }
                is Failure -> {
                    // Only this message is logged; the failure's error itself is dropped.
                    AppLogger.error("Error getting booking dates")
                }
            }
        }
    }

    /**
     * Failure values of validateDates; each one selects the analytics event and the error the view
     * shows.
     */
    private sealed class BookingDatesError {
        object StartDateInPast : BookingDatesError()
        object EndBeforeStart : BookingDatesError()
    }

    fun onCheckAvailability() {
        launchInMainScope {
            // Without a view there are no calendars to read, so the check does nothing.
            val view = view ?: return@launchInMainScope
            // BookingDates holds the epoch milliseconds taken from the two calendars.
            val dates = BookingDates(view.startCalendar.timeInMillis, view.endCalendar.timeInMillis)
            val validation = validateDates(dates)
            // error is null on success, one of the BookingDatesError objects after a failed
            // validation, or the store's error after a failed save. Saving therefore happens only
            // for valid dates.
            val error = when (validation) {
                is Success -> {
                    when (val result = setBookingDates(dates)) {
                        is Success -> null
                        is Failure -> result.error
                    }
                }
                is Failure -> validation.error
            }
            if (error == null) {
                // view is read again because the awaits above may have suspended while the view
                // detached.
                view?.close()
            } else {
                AppLogger.error("Error setting booking dates")
                // A save error matches neither branch, so it is only logged.
                when (error) {
                    BookingDatesError.StartDateInPast -> {
                        Analytics.track(
                            ButtonEvent(
                                screen = "Trip dates selector - Start date before current Error",
                                view = "Understood"
                            ),
                            tracker
                        )
                        view?.showStartDateError()
                    }
                    BookingDatesError.EndBeforeStart -> {
                        Analytics.track(
                            ButtonEvent(
                                screen = "Trip dates selector - Start after end date Error",
                                view = "Understood"
                            ),
                            tracker
                        )
                        view?.showEndDateError()
                    }
                }
            }
        }
    }

    fun onCloseClicked() = view?.close()

    fun onStartDateClicked() = view?.openStartDatePicker()

    fun onEndDateClicked() = view?.openEndDatePicker()

    fun onCancelClicked() = view?.dismissDatePicker()

    /**
     * Confirm and cancel only dismiss UI; neither one saves dates, which only onCheckAvailability
     * does.
     */
    fun onConfirmClicked() = view?.dismissDatesSelector()

    /**
     * A failure carries the store's VehicleError, which the caller only logs.
     */
    private suspend fun getBookingDates(): Result<VehicleError, BookingDates?> = await {
        getBookingDatesUseCase.getAppState()
    }

    /**
     * The Result types are left open because the caller only distinguishes success from failure
     * and takes the error.
     */
    private suspend fun setBookingDates(dates: BookingDates): Result<*, *> =
        await {
            setBookingDatesUseCase.save(dates)
        }

    /**
     * The checks run in order, so a start in the past is reported even if the end also comes
     * before the start. Equal start and end count as EndBeforeStart: a start and end both at 10:00
     * give startDateInMillis >= endDateInMillis. The past check uses the clock at validation time,
     * so a start only seconds ahead when chosen can already be in the past.
     */
    private suspend fun validateDates(dates: BookingDates) = await {
        when {
            dates.startDateInMillis < Date().time -> {
                failure(BookingDatesError.StartDateInPast)
            }
            dates.startDateInMillis >= dates.endDateInMillis -> {
                failure(BookingDatesError.EndBeforeStart)
            }
            else -> success(Unit)
        }
    }

    /**
     * The calendars are assigned first and then read back through the view, so the labels reflect
     * what the view actually stores.
     */
    private fun applyBookingDates(bookingDates: BookingDates) {
        view?.let { view ->
            view.startCalendar = bookingDates.getStartCalendar()
            view.endCalendar = bookingDates.getEndCalendar()
            val startTime = dateFormatter.formatTime(view.startCalendar.time)
            val startDate = dateFormatter.formatShortDate(view.startCalendar.time)
            val endTime = dateFormatter.formatTime(view.endCalendar.time)
            val endDate = dateFormatter.formatShortDate(view.endCalendar.time)
            view.setStartDateText(startTime)
            view.setStartTimeText(startDate)
            view.setEndDateText(endTime)
            view.setEndTimeText(endDate)
        }
    }

    /**
     * The update methods only reformat. Callers must change the view's calendar first, and each
     * label gets the same formatter call that applyBookingDates uses for it.
     */
    fun updateEndTime() {
        view?.let { view -> view.setEndTimeText(dateFormatter.formatShortDate(view.endCalendar.time)) }
    }

    fun updateEndDate() {
        view?.let { view -> view.setEndDateText(dateFormatter.formatTime(view.endCalendar.time)) }
    }

    fun updateStartTime() {
        view?.let { view -> view.setStartTimeText(dateFormatter.formatShortDate(view.startCalendar.time)) }
    }

    fun updateStartDate() {
        view?.let { view -> view.setStartDateText(dateFormatter.formatTime(view.startCalendar.time)) }
    }
}
