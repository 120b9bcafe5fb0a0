/*
 * Keeps a station selection state in step with the booking main state and turns the pair into
 * calls on a station detail view. When the view becomes visible, one subscription looks up the
 * station for each StationOptionsDetail event and stores it as StationDetails, while a second
 * combines both states to show or hide the screen. The proceed action opens a logbook flow
 * (session, main state, booking dates and availability checked in that order) when the feature
 * flag is on. Otherwise it builds a booking for scheduled timing, or moves the selection to
 * VehicleSelection. Data reads go through await helpers, and view calls run inside
 * launchInMainScope.
 */
package stations.presentation

import analytics.event.ButtonEvent
import tracking.track
import app.account.TimingType
import app.booking.model.AvailabilityState
import app.booking.model.CheckAvailabilityData
import app.booking.model.NewStationBooking
import app.booking.model.ReservationState
import app.booking.model.SelectionState
import app.booking.model.VehicleStation
import navigation.CacheEntry
import app.config3.requireFeatures
import app.deeplink.CreateBookingFromStationDeeplink
import app.deeplink.LogbookDestination
import app.deeplink.NavigationDestination
import app.deeplink.NavigationMode
import app.deeplink.draleBexRoute
import app.domain.mainstate.GetAppStateUseCase
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import logging.Logger
import app.booking10.BookingDates
import app.booking10.BookingEvent
import app.marker.SealedVariantD
import app.vehicle.VehicleError
import result.Result
import app.session.usecase.CheckSessionStatusUseCase
import app.session.usecase.ObserveSessionUseCase2
import tracking.Tracker
import availability.AvailabilityStateUseCase
import availability.CheckAvailabilityUseCase
import availability.ItemAvailabilityUseCase
import availability.SetAvailabilityStateUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class StationDetailPresenter(
  private val getMainStateStreamUseCase: ObserveMainStateUseCase,
  private val getMainStateUseCase: GetMainStateUseCase,
  private val setMainStateUseCase: MainStateVehicleUseCase,
  private val setStationStateUseCase: SetAvailabilityStateUseCase,
  private val getVehicleStationByIdUseCase: ItemAvailabilityUseCase,
  private val getStationStateFlowUseCase: AvailabilityStateUseCase,
  private val selectedUserServiceStreamUseCase: ObserveSessionUseCase2,
  private val checkAvailabilityUseCase: CheckAvailabilityUseCase,
  private val getBookingDatesUseCase: GetAppStateUseCase,
  private val imLoggedInUseCase: CheckSessionStatusUseCase,
  private val tracker: Tracker
) : LifecyclePresenter<StationDetailPresenter.StationDetailView>() {

  /**
   * Subscriptions start on every change to visible and are never cancelled here, so their lifetime
   * depends on the scope behind bg.
   */
  fun onVisibilityChanged(visible: Boolean) {
    if (visible) {
      // The button text depends only on the session timing type, so it is set apart from the
      // station rendering that the subscriptions trigger later.
      renderProceedButtonText()
      subscribeToMainState()
      subscribeToMainStateWithStationState()
    }
  }

  /** The view counts as visible once it is resumed. */
  override fun onResumed() = onVisibilityChanged(true)

  fun onClose() {
    launchInMainScope {
      await {
        // The selection is cleared before the main state moves to NotStarted. Once NotStarted
        // arrives, the combined subscription hides the screen and the main-state subscription
        // clears the selection again.
        setStationStateUseCase.updateState(SelectionState.SelectionStateNone)
        setMainStateUseCase.setState(BookingEvent.NotStarted)
      }
    }
  }

  fun onNavigateTo() {
    launchInMainScope {
      // Only a StationOptionsDetail event carries the coordinates. A failed read or any other
      // event makes the tap do nothing, with no message.
      when (val result = getMainState()) {
        is Result.Success -> {
          when (val event = result.value) {
            is BookingEvent.StationOptionsDetail -> {
              view?.showScreen(
                NavigationDestination.factory(
                  event.latitude,
                  event.longitude,
                  NavigationMode.WalkingNavigationMode
                )
              )
            }

            else -> noOpBinding()
          }
        }

        else -> noOpBinding()
      }
    }
  }

  fun onProceedPressed() {
    launchInMainScope {
      // The logbook flag takes precedence over timing, so scheduled or not, an enabled flag always
      // leads to openLogbook.
      if (requireFeatures().isLogbookEnabled) {
        openLogbook()
      } else {
        val isTimeBased = isScheduledTiming()
        if (isTimeBased) {
          reserveVehicle()
        } else {
          showVehicleSelection()
        }
      }
    }
  }

  fun setLoadingVisible(visible: Boolean) {
    if (visible) {
      view?.showLoading()
    } else if (!visible) {
      view?.hideLoading()
    }
  }

  private fun showBookingConfirmation(booking: NewStationBooking) {
    with(booking) {
      view?.showScreen(
        CreateBookingFromStationDeeplink(
          stationId,
          stationType,
          reservationStart,
          reservationEnd
        )
      )
    }
  }

  /**
   *   Booking Actions
   */

  private fun reserveVehicle() {
    launchInMainScope {
      track(ButtonEvent("Station selected", "Reserve Vehicle"), tracker)
      val resultState = getMainState()
      val resultBooking = (resultState as? Result.Success)?.value
      if (resultBooking is BookingEvent.StationOptionsDetail) {
        // The dates end up null either on a Failure or on a Success holding a null BookingDates.
        // Both cases, like a non-station main state, log the same message and show nothing.
        val booking = getBookingDates()
        val dates = (booking as? Result.Success)?.value
        if (dates != null) {
          val newBooking = resultBooking.run {
            // The station id and type come from the event. The zero start and end are placeholders
            // that copy replaces with the booking dates in milliseconds.
            NewStationBooking(stationId, stationType, 0L, 0L).copy(
              reservationStart = dates.startDateInMillis,
              reservationEnd = dates.endDateInMillis
            )
          }
          showBookingConfirmation(newBooking)
        } else {
          Logger.error("Error creating station booking")
        }
      } else {
        Logger.error("Error creating station booking")
      }
    }
  }

  private fun showVehicleSelection() = bg {
    val currentState = getStationState()
    // Only a StationDetails selection advances, and it carries its station into VehicleSelection.
    // Because the combined subscription renders only while the selection is StationDetails, this
    // step also makes it call hideStationDetail.
    if (currentState is SelectionState.StationDetails) {
      val newState = SelectionState.VehicleSelection(currentState.station)
      setStationStateUseCase.updateState(newState)
    } else {
      noOpBinding()
    }
  }

  /**
   *   MainState Subscriptions
   */

  private fun subscribeToMainState() = bg {
    // Every event other than StationOptionsDetail clears the selection. A StationOptionsDetail
    // event starts an asynchronous lookup, whose StationDetails result then reaches the combined
    // subscription through the selection flow.
    getMainStateStreamUseCase.stateFlow().collect { event ->
      event.let {
        when (it) {
          is BookingEvent.StationOptionsDetail -> {
            showStationInfo(it.stationOptionsId)
          }

          else -> setStationStateUseCase.updateState(SelectionState.SelectionStateNone)
        }
      }
    }
  }

  private fun subscribeToMainStateWithStationState() = bg {
    combine(
      getMainStateStreamUseCase.stateFlow(),
      getStationStateFlowUseCase.observeState()
    ) { bookingState: BookingEvent, stationState: SelectionState ->
      when {
        // The station is shown only when both states agree. For example, while a
        // StationOptionsDetail lookup is still pending, the selection is still SelectionStateNone,
        // so the screen is hidden until the result is stored. combine emits only after both flows
        // have produced a value.
        bookingState is BookingEvent.StationOptionsDetail && stationState is SelectionState.StationDetails ->
          renderStation(stationState.station)
        else -> hideStationDetail()
      }
    }.collect()
  }

  private fun hideStationDetail() {
    launchInMainScope {
      view?.hideScreen()
    }
  }

  private fun renderStation(station: VehicleStation) {
    launchInMainScope {
      // Proceed is enabled only for scheduled timing. The same check in onProceedPressed decides
      // between reserving and vehicle selection.
      val showScheduled = isScheduledTiming()
      if (showScheduled) {
        view?.showProceedEnabled()
      } else {
        view?.showProceedDisabled()
      }
      view?.showStation(station)
      view?.showContent()
    }
  }

  private fun renderProceedButtonText() {
    launchInMainScope {
      view?.setProceedButtonText(isScheduledTiming())
    }
  }

  /**
   *   Async Functions
   */

  private fun showStationInfo(vehicleStationId: String) = bg {
    // A failed lookup is dropped without logging, and the selection is cleared so no earlier
    // station stays shown.
    when (val result = getVehicleStation(vehicleStationId)) {
      is Result.Success -> setStationStateUseCase.updateState(SelectionState.StationDetails(result.value))
      is Result.Failure -> setStationStateUseCase.updateState(SelectionState.SelectionStateNone)
    }
  }

  private fun openLogbook() {
    launchInMainScope {
      val imLoggedInResult = imLoggedIn()
      // The first failure along the chain decides which error the view shows
      var failureVariant: Any? = (imLoggedInResult as? Result.Failure)?.error
      if (imLoggedInResult is Result.Success) {
        val state = getMainState()
        when (state) {
          is Result.Success -> when (val event = state.value) {
            is BookingEvent.StationOptionsDetail -> {
              val bookingDates = getBookingDates()
              val res = (bookingDates as? Result.Success)?.value
              if (res != null) {
                val checkData = CheckAvailabilityData(stationId = event.stationId).copy(
                  reservationStart = res.startDateInMillis,
                  reservationEnd = res.endDateInMillis
                )
                when (val availability = checkAvailability(checkData)) {
                  is Result.Success -> {
                    val factory = LogbookDestination.factory
                    view?.showScreen(factory)
                    return@launchInMainScope
                  }

                  is Result.Failure -> failureVariant = availability.error
                }
              } else {
                // If the dates read succeeded but held null, this cast yields null, which the
                // mapping sends to showError.
                failureVariant = (bookingDates as? Result.Failure)?.error
              }
            }

            else -> failureVariant = Unit
          }

          is Result.Failure -> failureVariant = state.error
        }
      }
      view?.apply {
        // Values are compared by equality with fixed objects. For example, an availability Failure
        // carrying AvailabilityStateSuccess leads to showNoAvailability. A session Failure of
        // SealedVariantD.FirstVariant opens draleBexRoute. Null, Unit and any other error fall to
        // showError.
        when (failureVariant) {
          AvailabilityState.AvailabilityStateIdle -> showReservationSuccess()
          AvailabilityState.AvailabilityStateLoading -> showClosed()
          AvailabilityState.AvailabilityStateSuccess -> showNoAvailability()
          SealedVariantD.FirstVariant -> showScreen(draleBexRoute)
          else -> showError()
        }
      }
    }
  }

  // Helpers
  private suspend fun getVehicleStation(vehicleStationId: String): Result<ReservationState, VehicleStation> =
    await {
      getVehicleStationByIdUseCase.getItemAvailability(vehicleStationId)
    }

  private suspend fun getStationState(): SelectionState = await {
    // This reads the flow's current value once instead of subscribing, so showVehicleSelection
    // acts on the selection as it is at the moment of the tap.
    getStationStateFlowUseCase.observeState().value
  }

  private suspend fun getMainState(): Result<VehicleError, BookingEvent> = await {
    getMainStateUseCase.getMainState()
  }

  /**
   * The error type is left open, so callers only distinguish Success from Failure, and a null
   * BookingDates on Success is passed on to them.
   */
  private suspend fun getBookingDates(): Result<*, BookingDates?> = await {
    getBookingDatesUseCase.getAppState()
  }

  // Helpers
  private suspend fun checkAvailability(availabilityData: CheckAvailabilityData): Result<AvailabilityState, Unit> =
    await {
      checkAvailabilityUseCase.checkAvailability(availabilityData)
    }

  // Helpers
  private suspend fun imLoggedIn(): Result<SealedVariantD, Unit> = await {
    imLoggedInUseCase.checkSession()
  }

  private suspend fun isScheduledTiming(): Boolean = await {
    // A missing session value gives null here and so counts as not scheduled.
    selectedUserServiceStreamUseCase.observe().value?.timingType == TimingType.SCHEDULED
  }

  /**
   * The view contract the presenter drives. showScreen takes a factory from String to CacheEntry,
   * which is why the deeplinks and destinations above are passed without being built first.
   */
  interface StationDetailView : BaseView {
    fun hideScreen()
    fun showScreen(screen: (String) -> CacheEntry)
    fun showStation(station: VehicleStation)
    fun showLoading()
    fun hideLoading()
    fun showContent()
    fun showError()
    fun showReservationSuccess()
    fun showNoAvailability()
    fun showClosed()
    fun setProceedButtonText(isTimeBased: Boolean)
    fun showProceedEnabled()
    fun showProceedDisabled()
  }

  companion object
}
