/*
 * Turns each booking event into presenter calls: it builds an effect object for the event, passes
 * it to callRunOnView, and starts or stops the refresh polling for mobility options. For
 * preparation and reservation events, it first fetches the booking by id and converts it into a
 * selected option based on the user's modality. If that fetch fails, the error is only logged and
 * no effect runs.
 */
package beldelin.map.presentation

import app.account.Modality
import app.account.UserService
import app.booking10.BookingEvent
import app.config3.requireFeatures
import app.ext.noOpBinding
import converters.toBeldeLin
import converters.toOriginOption
import result.Result
import result.Result.Failure
import result.Result.Success
import logging.Logger
import vehicle.BookingError
import vehicle.VehicleDto

internal class MainStateSubscriber(
    private val presenter: BeldeLinMapPresenter,
) {
    suspend operator fun invoke(
        event: BookingEvent,
        userService: UserService?,
    ) {
        // A null userService gives a null modality. The modality branches below then take their
        // else path: toBeldeLin for the preparation events, and noOpBinding for ReservationReady.
        val userModality = userService?.modality
        when (event) {
            // Idle is the no-booking state the booking polling resets to; the map shows it as
            // NotStarted.
            is BookingEvent.Idle, is BookingEvent.NotStarted -> {
                // Both Idle and NotStarted pass BookingEvent.NotStarted to the effect, so the
                // effect only ever receives one event type here.
                callRunOnView(presenter, InitialStateEffect(presenter, BookingEvent.NotStarted))
                callStartMobilityOptionsRefreshPolling(presenter)
            }
            is BookingEvent.StationOptionsDetail -> {
                callRunOnView(presenter, ActionStateEffect(presenter, event))
                callStartMobilityOptionsRefreshPolling(presenter)
            }
            is BookingEvent.MobilityOptionsDetail -> {
                callRunOnView(presenter, SelectionEffect(presenter, event))
                callStartMobilityOptionsRefreshPolling(presenter)
            }
            is BookingEvent.RidePlanning -> {
                callRunOnView(presenter, ClosePanelEffect(presenter))
                // RidePlanning is the only branch that reloads the mobility options. It does so
                // after the close-panel effect and before polling restarts.
                callHandleMobilityOptions(presenter)
                callStartMobilityOptionsRefreshPolling(presenter)
            }
            is BookingEvent.PreparationStarted -> {
                // From here on, every branch stops polling, except TripActivated when realtime is
                // enabled.
                callStopPolling(presenter)
                when (val bookingWithStation = callGetBookingWithStation(presenter, event.bookingId)) {
                    is Success -> {
                        val booking = bookingWithStation.value
                        val selectedOption =
                            when (userModality) {
                                Modality.RIDE_HAILING -> booking.toOriginOption()
                                else -> booking.toBeldeLin()
                            }
                        callRunOnView(presenter, PriceStateEffect(presenter, event, selectedOption))
                    }

                    is Failure -> {
                        // On failure the view gets no effect, and polling stays stopped because it
                        // was stopped above.
                        Logger.error("Error booking not found: ${event.bookingId}")
                    }
                }
            }

            is BookingEvent.PreparationFinished -> {
                callStopPolling(presenter)
                when (val bookingWithStation = callGetBookingWithStation(presenter, event.bookingId)) {
                    is Success -> {
                        val booking = bookingWithStation.value
                        // Unlike PreparationStarted, the modality here also picks the effect:
                        // DetailStateEffect for ride hailing, DetailOptionEffect for everything
                        // else.
                        when (userModality) {
                            Modality.RIDE_HAILING -> {
                                val selectedOption = booking.toOriginOption()
                                callRunOnView(presenter, DetailStateEffect(presenter, event, selectedOption))
                            }
                            else -> {
                                val selectedOption = booking.toBeldeLin()
                                callRunOnView(presenter, DetailOptionEffect(presenter, event, selectedOption))
                            }
                        }
                    }
                    is Failure -> {
                        Logger.error("Error booking not found: ${event.bookingId}")
                    }
                }
            }
            is BookingEvent.ReservationReady -> {
                callStopPolling(presenter)
                when (userModality) {
                    Modality.SHARING -> {
                        // Sharing looks up the vehicle for the booking rather than the booking
                        // with its station. Its failure type is BookingError.
                        when (val vehicleBooking: Result<BookingError, VehicleDto> =
                            callGetVehicleByBookingId(presenter, event.bookingId)
                        ) {
                            is Success -> {
                                val selectedOption = vehicleBooking.value.toBeldeLin()
                                callRunOnView(presenter, RouteStateEffect(presenter, event, selectedOption))
                            }
                            is Failure -> {
                                Logger.error("Error booking not found: ${event.bookingId}")
                            }
                        }
                    }
                    Modality.RIDE_HAILING -> {
                        when (val bookingWithStation = callGetBookingWithStation(presenter, event.bookingId)) {
                            is Success -> {
                                val booking = bookingWithStation.value
                                val selectedOption = booking.toOriginOption()
                                callRunOnView(presenter, MainStateLoadedEffect(presenter, event, selectedOption))
                            }
                            is Failure -> {
                                Logger.error("Error booking not found: ${event.bookingId}")
                            }
                        }
                    }
                    else -> noOpBinding(presenter)
                }
            }
            is BookingEvent.TripPaused -> {
                callStopPolling(presenter)
                callRunOnView(
                    presenter,
                    StateChangedEffect(
                        presenter,
                        event,
                    ),
                )
            }

            is BookingEvent.TripActivated -> {
                // Polling continues only while the realtime feature flag is on. In either case,
                // ErrorStateEffect runs afterwards.
                if (requireFeatures().isRealtimeEnabled) {
                    callStartMobilityOptionsRefreshPolling(presenter)
                } else {
                    callStopPolling(presenter)
                }

                callRunOnView(presenter, ErrorStateEffect(presenter, event))
            }

            else -> callStopPolling(presenter)
        }
    }
}
