/*
 * Runs the create-booking flow when the view attaches: it reads the booking inputs from
 * CreateBookingView, builds a Booking, submits it through CreateBookingUseCase and picks a dialog
 * from the outcome. On success it first resets the main state, then checks the current session to
 * choose between the request confirmation, the scheduled confirmation and the vehicle
 * confirmation. On failure it sends the BookingError to a view method. Dialog content comes from
 * BookingDialogFactory, and the public callbacks close the screen, some after delivering a route
 * or tracking a button tap.
 */
package app.createbooking.presentation

import analytics.Analytics
import analytics.event.ButtonEvent
import tracking.Tracker
import app.account.Modality
import app.account.TimingType
import app.booking.usecase2.CreateBookingUseCase
import app.booking10.BookingEvent
import app.booking10.TransportMode
import app.booking10.VehicleType
import app.createbooking.model.DialogContent
import app.deeplink.checkoutRoute
import app.deeplink.passesRoute
import app.domain.mainstate.MainStateVehicleUseCase
import app.session.usecase.ObserveSessionUseCase2
import booking4.Booking
import app.createbooking.domain.BookingError
import navigation.CacheEntry
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.NavigationHelper
import result.Result

class CreateBookingPresenter(
  private val createBookingUseCase: CreateBookingUseCase,
  private val setMainStateUseCase: MainStateVehicleUseCase,
  private val selectedUserServiceStreamUseCase: ObserveSessionUseCase2,
  private val dialogsTextsDelegate: BookingDialogFactory,
  private val tracker: Tracker
) : LifecyclePresenter<CreateBookingPresenter.CreateBookingView>() {

  companion object

  /**
   * Each error status goes to its own view method. InvalidBookingDetails and
   * IncompleteBookingDetails share one dialog, NetworkError shows only its name, and any other status shows nothing.
   */
  private fun showCreateBookingError(error: BookingError, vehicleType: VehicleType) {
    Logger.d("Create booking error: " + error)

    // The error is logged and the keyboard hidden before any dialog appears.
    NavigationHelper.hideKeyboard()

    if (error == BookingError.DoubleBooking) {
      view?.showValidationError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.ProfileUnverified) {
      view?.showServerError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.VehicleUnavailable) {
      view?.showLocationError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.NightTime) {
      view?.showCancelError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.RejectedUser) {
      view?.showPaymentError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.BlockedUser) {
      view?.showTimeoutError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.StartDateTooFar) {
      view?.showPermissionError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.OverlappingBookings) {
      view?.showNetworkError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.InvalidBookingDetails || error == BookingError.IncompleteBookingDetails) {
      view?.showConnectionError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.VehiclesAvailable) {
      view?.showCapacityError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.NotActive) {
      view?.showUnknownError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.Unauthorized) {
      view?.showFareError(dialogsTextsDelegate.forError(error, vehicleType))
    } else if (error == BookingError.NetworkError) {
      view?.showMessage(error.toString())
    }
  }

  /**
   * Used only as a fallback when the view gives no vehicle type; UNKNOWN throws
   * IllegalArgumentException before createBooking runs, so no booking is sent in that case.
   */
  private fun mapStationType(transportMode: app.booking10.TransportMode) = when (transportMode) {
    app.booking10.TransportMode.CAR -> VehicleType.CAR
    app.booking10.TransportMode.MOTORCYCLE -> VehicleType.MOTORCYCLE
    app.booking10.TransportMode.BICYCLE -> VehicleType.BICYCLE
    app.booking10.TransportMode.UNKNOWN -> throw IllegalArgumentException("Invalid Station Type")
  }

  fun showTripScheduledConfirmation() {
    // Records the button tap through Analytics with the injected tracker, then closes the screen.
    Analytics.track(
      ButtonEvent("Trip Scheduled Confirmation", "Understood"),
      tracker
    )
    view?.close()
  }

  fun finishWithResult() {
    // The checkout route goes to the caller before the screen closes; onGoToWallet keeps the same
    // order with the passes route.
    view?.deliverResult(checkoutRoute)
    view?.close()
  }

  override fun onViewAttached(isNewInstance: Boolean) {
    launchInMainScope {
      // The view is read once here, and if none is attached nothing is built or sent. Later steps
      // use view? again, so they are skipped if the view goes away while a suspending call runs.
      val v = view ?: return@launchInMainScope

      // Example: vehicleType null and stationType BICYCLE gives VehicleType.BICYCLE. Both null
      // gives null, so a success without ride hailing or scheduled timing just closes, and a
      // failure closes with no error dialog.
      val vehicleType = v.vehicleType ?: v.stationType?.let(::mapStationType)

      // Every field is copied straight from the view's nullable properties, with no checks here.
      val value = Booking(
        vehicleId = v.startLocation,
        vehicleType = v.vehicleType,
        stationId = v.note,
        stationType = v.stationType,
        reservationStart = v.userId,
        reservationEnd = v.passengerCount,
        destination = v.date,
        reason = v.currency,
        visitedPartner = v.endLocation,
        passengers = v.price,
        destinationStationId = v.time,
        passesIds = v.selectedOptions
      )

      val result = createBooking(value)

      if (result is Result.Success) {
        // The main state is reset to NotStarted on every success, before any confirmation is
        // chosen.
        setMainState(BookingEvent.NotStarted)

        // A ride-hailing session takes precedence: it shows the request confirmation and skips the
        // scheduled and vehicle checks.
        if (isAlvaLin()) {
          view?.showSuccessMessage(dialogsTextsDelegate.requestConfirmationContent())
          return@launchInMainScope
        }

        // Scheduled timing is checked next, and the vehicle-specific confirmation is shown only
        // when neither applies.
        if (isScheduledTimingType()) view?.showDialog(dialogsTextsDelegate.confirmationContent())
        else if (vehicleType != null)
          view?.showVehicleError(dialogsTextsDelegate.vehicleConfirmationContent(vehicleType))
            ?: closeView()
        else closeView()

      } else if (result is Result.Failure) {
        val error = result.error
        // Without a vehicle type no dialog text can be built, so the screen simply closes.
        if (vehicleType != null) showCreateBookingError(error, vehicleType) else closeView()
      }
    }
  }

  fun closeView() = view?.close()

  /**
   * Closing a dialog closes the screen.
   */
  fun onClose() {
    view?.close()
  }

  /**
   * Without a valid pass the user is sent to the passes (wallet) screen, and this screen closes.
   */
  fun onGoToWallet() {
    view?.deliverResult(passesRoute)
    view?.close()
  }

  private suspend fun createBooking(
    booking: Booking
  ): Result<BookingError, Unit> =
    await {
      createBookingUseCase.create(booking)
    }

  /**
   * Reads the session stream's current value once, and a null value counts as false.
   * isScheduledTimingType does the same for TimingType.SCHEDULED.
   */
  private suspend fun isAlvaLin(): Boolean =
    await {
      selectedUserServiceStreamUseCase.observe().value?.modality == Modality.RIDE_HAILING
    }

  private suspend fun isScheduledTimingType(): Boolean =
    await {
      selectedUserServiceStreamUseCase.observe().value?.timingType == TimingType.SCHEDULED
    }

  private suspend fun setMainState(state: BookingEvent) =
    await {
      setMainStateUseCase.setState(state)
    }

  /**
   * The presenter reads the booking inputs from these properties and shows one dialog or message
   * per outcome. deliverResult receives a route builder such as checkoutRoute or passesRoute.
   */
  interface CreateBookingView : BaseView {
    fun showValidationError(content: DialogContent)
    fun showServerError(content: DialogContent)
    fun showUnknownError(content: DialogContent)
    fun showLocationError(content: DialogContent)
    fun showPaymentError(content: DialogContent)
    fun showCancelError(content: DialogContent)
    fun showTimeoutError(content: DialogContent)
    fun showPermissionError(content: DialogContent)
    fun showNetworkError(content: DialogContent)
    fun showConnectionError(content: DialogContent)
    fun showCapacityError(content: DialogContent)
    fun showFareError(content: DialogContent)
    fun showVehicleError(content: DialogContent)
    fun showDialog(content: DialogContent)
    fun showSuccessMessage(content: DialogContent)
    fun showMessage(content: String)

    fun close()

    val startLocation: String?
    val userId: Long?
    val note: String?
    val stationType: TransportMode?
    val date: String?
    val passengerCount: Long?
    val vehicleType: VehicleType?
    val currency: String?
    val endLocation: String?
    val price: Int?
    val time: String?
    val selectedOptions: List<String>?
    fun deliverResult(callback: (String) -> CacheEntry)
  }
}
