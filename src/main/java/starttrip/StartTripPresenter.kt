/*
 * Runs the start-trip screen: when the view attaches, it subscribes to main state updates, reads
 * the current main state once, tracks a countdown event and then activates the booking. Both paths
 * share the activating flag. A failed activation sets it, so later state updates no longer close
 * the view, and shows either a booking-unavailable or a generic error. A successful activation
 * clears it again.
 */
package starttrip

import activation.ActivateBookingUseCase
import activationmodel.ActivateMotorcycleError
import analytics.Analytics
import tracking.Tracker
import app.analytics.params.CountdownEventParams
import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.flow.collectCar
import logging.Logger
import result.Result
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class StartTripPresenter(
  private val activateBookingUseCase: ActivateBookingUseCase,
  private val getMainStateUseCase: GetMainStateUseCase,
  private val getMainStateStreamUseCase: ObserveMainStateUseCase,
  private val tracker: Tracker
) : LifecyclePresenter<StartTripPresenter.StartTripView>() {

  // Set after a failed activation; while set, main state updates do not close the view.
  private var activating = false

  interface StartTripView : BaseView {
    fun close()
    fun showError()
    fun showBookingUnavailable()
  }

  private sealed class ActivationError {
    object NetworkError : ActivationError()
    object ServerError : ActivationError()
    object BookingUnavailable : ActivationError()
  }

  /**
   * Any use case failure other than AlreadyActive is reported as NetworkError, whatever its cause;
   * ServerError is produced only in onViewAttached.
   */
  private suspend fun activateBooking(bookingId: String): Result<ActivationError, Unit> =
      await {
        when (val result = activateBookingUseCase.execute(bookingId)) {
          is Result.Success -> Result.Success(result.value)
          is Result.Failure ->
            Result.Failure(
                if (result.error == ActivateMotorcycleError.AlreadyActive) ActivationError.BookingUnavailable
                else ActivationError.NetworkError)
        }
      }

  private fun closeView() {
    view?.close()
  }

  /**
   * Succeeds only when the main state is ReservationReady, copying its booking id, vehicle id and
   * expiration time; any other state, or a failed read, gives Failure(Unit).
   */
  private suspend fun getActiveBooking(): Result<Unit, ActiveBooking> =
      await {
        when (val result = getMainStateUseCase.getMainState()) {
          is Result.Success -> {
            result.value.let {
              if (it is BookingEvent.ReservationReady) {
                Result.Success(
                    ActiveBooking(
                        bookingId = it.bookingId,
                        vehicleId = it.vehicleId,
                        expirationTime = it.expirationTime))
              } else Result.Failure(Unit)
            }
          }
          is Result.Failure -> Result.Failure(Unit)
        }
      }

  private fun subscribeToMainState() {
    perform {
      getMainStateStreamUseCase.stateFlow().collectCar(
          {
            // A ReservationReady state keeps the view open; any other state closes it, but only
            // while no failed activation is pending.
            if (it !is BookingEvent.ReservationReady && !activating) {
              closeView()
            }
          },
          {
            // A state of a non-car booking closes the view too, under the same rule as a non-ready state.
            if (!activating) {
              closeView()
            }
          })
    }
  }

  override fun onViewAttached(attached: Boolean) {
    launchInMainScope {
      // A detach does nothing here; the state subscription is not cancelled in this method.
      if (!attached) return@launchInMainScope

      // The subscription starts before the one-shot read, so a non-ready state arriving during
      // activation can close the view, because activating is still false.
      subscribeToMainState()

      // Example: if the main state is not ReservationReady, this yields ServerError, which sets
      // activating and calls showError.
      when (val activeBooking = getActiveBooking()) {
        is Result.Success -> {
          Analytics.track(
              CountdownEventParams(
                  startTripAction,
                  activeBooking.value.vehicleId,
                  activeBooking.value.expirationTime),
              tracker)
          // The countdown event is tracked before activation, so it is sent even when activation
          // then fails.
          activateBooking(activeBooking.value.bookingId)
        }
        else -> Result.Failure(ActivationError.ServerError)
      }.also { result ->
        when (result) {
          is Result.Success -> {
            activating = false
          }
          is Result.Failure -> {
            val error = result.error
            activating = true
            Logger.error("Error activating booking $error")
            if (error == ActivationError.BookingUnavailable) {
              view?.showBookingUnavailable()
            } else {
              view?.showError()
            }
          }
        }
      }
    }
  }

  /**
   * Unlike closeView, this returns the call's result, which is null when no view is attached.
   */
  fun closeActiveView() = view?.close()

  private data class ActiveBooking(
    val bookingId: String,
    val vehicleId: String,
    val expirationTime: Long
  )

  companion object {
    // Passed as the action of the countdown analytics event.
    const val startTripAction = "Start trip"
  }
}
