/*
 * Loads one booking, formats its money, dates and durations, and pushes the results into a passive
 * view; it also runs the cancel-with-confirmation flow. Lifecycle callbacks set the visibility
 * flag and reload. getBooking reads the id from the view, awaits the use case and fans the booking
 * out through showBooking's helpers. Tracking and the parking image run only after a successful
 * load while visible and when the view allows it. Every view call is null-safe, so a detached view
 * silently drops output. onDeleteTripClicked only asks for confirmation, and
 * onConfirmCancelBooking performs the cancellation.
 */
package booking.detail.presentation

import analytics.Analytics
import analytics.event.ButtonEvent
import app.booking.usecase.CancelBookingUseCase
import app.booking.usecase.GetBookingUseCase
import app.booking2.Adjustment
import app.booking2.Booking
import app.booking2.Settlement
import app.config3.requireFeatures
import app.deeplink.ParkingImageDestination
import app.ext.noOpBinding
import app.map2.GeoPoint
import app.ride.params.RideParams
import navigation.CacheEntry
import date.format.CurrencyFormatter
import date.format.DateFormatter
import date.format.DayRelation
import date.format.DurationFormatter
import java.util.Date
import logging.Logger
import yw.StaticMapUrlBuilder
import mvp.presenter.LifecyclePresenter
import result.Result
import time.ElapsedTime
import tracking.Tracker
import app.lifecycle.BaseView

/**
 * The formatters turn raw booking numbers into view strings or ElapsedTime values, and the tracker
 * receives both button events and the ride summary.
 */
class BookingDetailPresenter(
    private val getBookingUseCase: GetBookingUseCase,
    private val cancelBookingUseCase: CancelBookingUseCase,
    private val currencyFormatter: CurrencyFormatter,
    private val dateFormatter: DateFormatter,
    private val timeFormatter: DurationFormatter,
    private val staticMapProvider: StaticMapUrlBuilder,
    private val tracker: Tracker,
) : LifecyclePresenter<BookingDetailPresenter.BookingDetailView>() {

    /**
     * Read only by isActiveAndReady. It never blocks loading: a pause sets it to false and still
     * reloads, but that reload skips tracking and the parking image.
     */
    private var isVisible = false

    /**
     * Each visibility change triggers a full reload, so resume and pause each fetch the booking
     * again.
     */
    fun onVisibilityChanged(visible: Boolean) {
        isVisible = visible
        getBooking()
    }

    override fun onResumed() = onVisibilityChanged(true)

    override fun onPaused() = onVisibilityChanged(false)

    /**
     * Only records the tap and asks the view to confirm; nothing is cancelled until
     * onConfirmCancelBooking runs.
     */
    fun onDeleteTripClicked(id: String) {
        Analytics.track(ButtonEvent("My Trips - Upcoming Trips", "Delete Upcoming Trip"), tracker)
        view?.showDeleteConfirmation(id)
    }

    private suspend fun cancelBooking(id: String): Result<Settlement, Unit> =
        await {
            cancelBookingUseCase.cancelBooking(id)
        }

    /**
     * A null date becomes an empty string, so the view's date setters always receive text.
     */
    private fun formatDate(date: Date?): String {
        return date?.let { dateFormatter.formatTime(it) } ?: ""
    }


    /**
     * Runs as a coroutine on the main scope. If the view or its bookingId is missing it returns
     * before showLoading, so no loading state is left behind. Both result branches fall through to
     * hideLoading.
     */
    private fun getBooking() {
        launchInMainScope {
            val bookingId = view?.bookingId ?: return@launchInMainScope
            view?.showLoading()
            when (val result = getBookingBy(bookingId)) {
                is Result.Success -> {
                    val booking = result.value
                    showBooking(booking)
                    // Checked after showBooking, so the details are rendered even when tracking
                    // and the image are skipped.
                    if (isActiveAndReady()) {
                        trackFinished(booking)
                        handleParkingImage(booking)
                    }
                }
                is Result.Failure -> {
                    val error = result.error
                    // The error's toString is both logged and passed to the view as the message.
                    Logger.error("Error getting booking $bookingId: $error")
                    view?.showGenericError(error.toString())
                }
            }
            view?.hideLoading()
        }
    }

    /**
     * result.value in the success branch is used as a Booking, so the second type argument is the
     * success value here.
     */
    private suspend fun getBookingBy(id: String): Result<Adjustment, Booking> =
        await {
            getBookingUseCase.getBooking(id)
        }

    /**
     * Runs in its own coroutine and needs both the feature flag and a vehicleType. The view
     * receives a factory function keyed by booking id and vehicle type, not a built entry.
     */
    private fun handleParkingImage(booking: Booking) {
        launchInMainScope {
            if (requireFeatures().isVehicleParkingImageEnabled) {
                booking.vehicleType?.let { vehicleType ->
                    view?.showTripImage(ParkingImageDestination.factory(booking.id, vehicleType))
                }
            }
        }

    }

    /**
     * Both perActiveTime and currency must be present; if either is null the result is "", so the
     * view still gets a text, just an empty one.
     */
    private fun activeCostWithCurrency(booking: Booking): String =
        booking.perActiveTime?.toDouble()?.let { pricePerMinute ->
            booking.currency?.let {
                currencyFormatter.formatCurrency(pricePerMinute, it)
            }
        } ?: ""

    private fun chargedAmountWithCurrency(booking: Booking): String =
        booking.chargedCashAmount?.let { chargedCashAmount ->
            booking.currency?.let { currencyFormatter.formatCurrency(chargedCashAmount, it) }
        } ?: ""

    /**
     * Returns null when passDiscount or currency is missing, which makes showBooking skip the
     * cancellation-charge row entirely. The amount shown is passDiscount.discount.
     */
    private fun formatCancellationCharge(booking: Booking): String? =
        booking.passDiscount?.let { passDiscount ->
            booking.currency?.let { currencyFormatter.formatCurrency(passDiscount.discount, it) }
        }

    private fun pauseCostWithCurrency(booking: Booking): String =
        booking.perPausedTime?.toDouble()?.let { pausePricePerMinute ->
            booking.currency?.let { currencyFormatter.formatCurrency(pausePricePerMinute, it) }
        } ?: ""

    /**
     * Only strictly positive credits are shown: 0.0 fails takeIf, so the result is null and the
     * discount row is never shown.
     */
    private fun formatDiscount(booking: Booking): String? =
        booking.redeemedCredits
            ?.takeIf { discount -> discount > 0.0 }?.let {  discount ->
                booking.currency?.let { currencyFormatter.formatCurrency(discount, it) }
            }

    /**
     * Same null rule as the other optional rows, built from voucherDiscount.discount.
     */
    private fun formatServiceFee(booking: Booking): String? =
        booking.voucherDiscount?.let { discount ->
            booking.currency?.let { currencyFormatter.formatCurrency(discount.discount, it) }
        }

    /**
     * activeSeconds is split into an ElapsedTime and shown as the start time.
     */
    private fun showTimestamp(booking: Booking) {
        val startedTime = timeFormatter.splitDuration(booking.activeSeconds)
        view?.showStartTime(startedTime)
    }

    private fun showActiveCost(booking: Booking) {
        showTimestamp(booking)
        val activeCost = activeCostWithCurrency(booking)
        view?.showActiveCostText(activeCost)
    }

    /**
     * The map is drawn first, then the optional money rows, then either reservation dates or fixed
     * trip info. Later rows depend on the booking's boolean flags.
     */
    private fun showBooking(booking: Booking) {
        showMap(booking)

        view?.showBookingType(booking.referenceId)

        formatCancellationCharge(booking)?.let {
            view?.showCancellationCharge(it)
        }
        formatServiceFee(booking)?.let { view?.showServiceFee(it) }
        formatDiscount(booking)?.let {  view?.showDiscount(it) }
        // The else branch tests the exact negation, so exactly one of show and hide pause info
        // runs on each load.
        if (booking.hasEditableFields) {
            view?.showPauseInfo()
        } else if (!booking.hasEditableFields) {
            view?.hidePauseInfo()
        }

        // A pending booking gets reservation dates; any other booking gets activation and finish
        // details.
        if (booking.isPending) showReservationDates(booking)
        else showFixedBookingInfo(booking)

        if (booking.hasVehicle) {
            showRemarks(booking)
        }

        if (booking.hasActiveCharge) {
            showActiveCost(booking)
        }

        if (booking.hasPausedCharge) {
            showPauseCost(booking)
        }

        // The charged amount is shown only for non-pending bookings that have a cost.
        if (booking.hasCost && !booking.isPending) {
            showChargedAmount(booking)
        }

        // Passengers count only when above zero; the value is converted to Int and passed to
        // showDuration.
        booking.passengers?.takeIf { it > 0 }?.let { passenger ->
            view?.showDuration(passenger.toInt())
        }

        // stationName feeds showVehicleModel and destinationStationName feeds showPlateNumber,
        // each only when non-null.
        booking.stationName?.let { view?.showVehicleModel(it) }
        booking.destinationStationName?.let { view?.showPlateNumber(it) }
    }

    /**
     * The trip pair takes precedence and needs both points. Failing that, the station location is
     * used with an optional second point, and with neither nothing is drawn. The locals are
     * assigned crosswise, so booking.tripOrigin is passed as the first point.
     */
    private fun showMap(booking: Booking) {
        val tripDestination = booking.tripOrigin
        val tripOrigin = booking.tripDestination

        val stationDestination = booking.stationLocation
        val stationOrigin = booking.destinationStationLocation

        if (tripDestination != null && tripOrigin != null) {
            showStaticMap(tripDestination, tripOrigin)
        } else if (stationDestination != null) {
            showStaticMap(stationDestination, stationOrigin)
        } else {
            noOpBinding()
        }
    }

    /**
     * The status badge appears only with an activatedOn date. The start and end dates fall back to
     * "" through formatDate.
     */
    private fun showFixedBookingInfo(booking: Booking) {
        val bookingView = view ?: return

        val activatedOn = booking.activatedOn

        if (activatedOn != null) {
            val relativeDay = dateFormatter.relativeDay(activatedOn)
            val longDate = dateFormatter.formatLongDate(activatedOn)
            bookingView.showStatusBadge(relativeDay, longDate)
        }

        val timeText = timeFormatter.splitDuration(booking.totalSeconds)
        bookingView.showEndTime(timeText)
        bookingView.showStartDate(formatDate(booking.activatedOn))
        bookingView.showEndDate(formatDate(booking.finishedOn))
        bookingView.showFixedTripInfo()
    }

    /**
     * The map image is always requested at 400 by 400, and a null destination is passed through to
     * the URL builder.
     */
    private fun showStaticMap(origin: GeoPoint, destination: GeoPoint?) {
        val staticMapUrl = staticMapProvider.buildUrl(origin, destination, 400, 400)
        view?.showStaticMap(staticMapUrl)
    }

    private fun showPauseCost(booking: Booking) {
        showPauseTime(booking)
        val pauseCost = pauseCostWithCurrency(booking)
        view?.showPauseCostText(pauseCost)
    }

    private fun showPauseTime(booking: Booking) {
        val pauseEndTime = timeFormatter.splitDuration(booking.pausedSeconds)
        view?.showPauseEndTime(pauseEndTime)
    }

    /**
     * Three cases. A station without a destination shows the start and end range, the duration and
     * the end date. A station with a destination shows only the start plus a late-cancellation
     * notice. No station shows only the start date. finishRendering runs in every case once a view
     * exists.
     */
    private fun showReservationDates(booking: Booking) {
        val reservationStart = booking.reservationStart
        val reservationEnd = booking.reservationEnd

        val bookingView = view ?: return

        val formattedReservationStart = reservationStart
            ?.let { reservationStartDay -> dateFormatter.formatDayMonthYearShort(reservationStartDay) }
            ?: ""

        val formattedReservationEnd = reservationEnd
            ?.let { reservationEndDay -> dateFormatter.formatDayMonthYearShort(reservationEndDay) }
            ?: ""

        // This uses the time formatter, unlike the day-month-year strings passed to
        // renderReservationDates.
        bookingView.showStartDate(formatDate(booking.reservationStart))

        if (booking.hasStation && !booking.hasDestinationStation) {
            val formattedDuration = timeFormatter.splitDuration(booking.reservationSeconds)
            bookingView.renderReservationDates(formattedReservationStart, formattedReservationEnd)
            bookingView.showEndTime(formattedDuration)
            bookingView.showEndDate(formatDate(booking.reservationEnd))
        } else if (booking.hasStation && booking.hasDestinationStation) {
            bookingView.renderReservationDates(formattedReservationStart)
            bookingView.showLateCancellation()
        }

        bookingView.finishRendering()
    }

    /**
     * The notes section is shown even when both plate and image are null.
     */
    private fun showRemarks(booking: Booking) {
        booking.vehiclePlate?.let { view?.showPrimaryNote(it) }
        booking.vehicleImage?.let { view?.showSecondaryNote(it) }
        view?.showNotesSection()
    }

    /**
     * The Elvis binds tighter than &&, so a missing view counts as false.
     */
    private fun isActiveAndReady() = isVisible && view?.isParkingImageEnabled() ?: false

    private fun showChargedAmount(booking: Booking) {
        chargedAmountWithCurrency(booking).let { view?.showChargedAmountText(it) }
    }

    /**
     * Null currency becomes "" and a null charge becomes 0.0. The other nullable fields go through
     * toString, so a missing price or destination is sent as the text "null". The booking id fills
     * both vehicleId and reservationNumber.
     */
    private fun trackFinished(booking: Booking) {
        launchInMainScope {
            val currency = booking.currency ?: ""
            val price = booking.chargedCashAmount ?: 0.0
            val tripCode = booking.id
            val destination = booking.tripDestination
            val rideParams = RideParams(
                vehicleId = booking.id,
                ridingDuration = booking.activeMinutes.toString(),
                pauseDuration = booking.pausedMinutes.toString(),
                reservationNumber = tripCode,
                vehicleActivePrice = booking.perActiveTime.toString(),
                vehiclePausedPrice = booking.perPausedTime.toString(),
                vehicleLocationLat = destination?.latitude.toString(),
                vehicleLocationLon = destination?.longitude.toString(),
                chargedCashAmount = price,
                currency = currency,
            )

            Analytics.track(rideParams, tracker)

        }
    }

    /**
     * releaseView, detachView and closeView all just close the view.
     */
    fun releaseView() = view?.close()

    /**
     * Reloads without touching isVisible, so tracking still depends on the last lifecycle state.
     */
    fun reloadBooking() {
        getBooking()
    }

    fun detachView() = view?.close()

    /**
     * After a success or failure message the progress indicator is hidden; the booking itself is
     * not reloaded here.
     */
    fun onConfirmCancelBooking(id: String) {
        launchInMainScope {
            Analytics.track(ButtonEvent("Delete Trip Confirmation", "Delete"), tracker)
            view?.showProgress()
            when (cancelBooking(id)) {
                is Result.Success ->
                    view?.showMessage(111)
                is Result.Failure ->
                    view?.showGenericError()
            }
            view?.hideProgress()
        }
    }

    /**
     * Echoes the view's own id back to it, which may be null.
     */
    fun onBookingIdRequested() {
        view?.let { view -> view.showBookingId(view.bookingId) }
    }

    fun closeView() = view?.close()

    interface BookingDetailView : BaseView {

        // A null id makes getBooking return without loading anything.
        val bookingId: String?

        fun showFixedTripInfo()

        fun showLoading()

        fun hideLoading()

        fun showBookingType(type: String?)

        fun showStartDate(date: String)

        fun showEndDate(date: String)

        // Receives a function from String to CacheEntry rather than a ready entry.
        fun showTripImage(image: (String) -> CacheEntry)

        fun showServiceFee(fee: String)

        fun showDiscount(discount: String)

        fun showStartTime(time: ElapsedTime)

        fun showEndTime(time: ElapsedTime)

        fun showCancellationCharge(extraCharge: String)

        fun showPauseInfo()

        fun hidePauseInfo()

        fun showDuration(duration: Int)

        // endDate defaults to null, which the two-station reservation case relies on by passing
        // only the start.
        fun renderReservationDates(startDate: String, endDate: String? = null)

        fun showPauseEndTime(time: ElapsedTime)

        fun showPauseCostText(cost: String)

        fun showActiveCostText(cost: String)

        fun showStatusBadge(relativeDay: DayRelation?, longDate: String)

        fun finishRendering()

        fun showMessage(message: Int)

        fun showNotesSection()

        fun showPrimaryNote(primaryNote: String)

        fun showSecondaryNote(secondaryNote: String)

        fun showStaticMap(place: String)

        fun showChargedAmountText(amount: String)

        fun showLateCancellation()

        fun isParkingImageEnabled(): Boolean

        fun showProgress()

        // The default empty message is what the cancel flow uses on failure.
        fun showGenericError(errorMessage: String = "")

        fun hideProgress()

        fun showPlateNumber(plateNumber: String)

        fun showVehicleModel(model: String)

        fun showDeleteConfirmation(id: String)

        fun showBookingId(id: String?)

        fun close()
    }

    companion object
}
