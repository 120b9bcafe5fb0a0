/*
 * Wraps each BookingApi call in Result.catch, so every thrown error is logged and turned into that
 * operation's own error type instead of escaping. createBooking and activate choose the error from
 * the string code of a ClientError or ApiException. getCurrent chooses by exception class alone.
 * Inputs are converted with the mapper2 extensions inside the catch block, and so is getCurrent's
 * response, so a failing conversion is handled like a failing API call.
 */
package app.booking6

import app.mapper2.toBookingId
import app.mapper2.toBookingModel
import app.state3.BookingId
import app.state3.BookingSearchParams
import app.state3.ActivateBookingError
import app.state3.GetCurrentBookingError
import app.state3.RentVehicleError
import app.error2.ApiException2 as ApiException
import app.error2.ClientError
import app.error2.TimeoutError
import app.error2.ValidationError
import logging.AppLogger
import result.Result
import seat.code.galnotec.api.booking.BookingApi

class BookingRepositoryImpl(
    private val api: BookingApi,
) : BookingRepository {

    /**
     * Only these client codes map to a specific RentVehicleError; anything else falls back to Idle.
     */
    override fun createBooking(params: BookingSearchParams): Result<RentVehicleError, Unit> =
        Result.catch({ error: Throwable ->
            AppLogger.error("Error creating booking $error")
            // The same code means something else here than in CreateBookingImpl: "201" gives
            // AlreadyHasReservation here but DoubleBooking there. "257" gives
            // RentVehicleError.Unknown, a separate value from the UnknownError used for unlisted
            // codes and non-client errors, so callers must check both.
            when (error) {
                is ClientError -> when (error.code) {
                    "201" -> RentVehicleError.AlreadyHasReservation
                    "202" -> RentVehicleError.AlreadyInTrip
                    "204" -> RentVehicleError.NotRented
                    "216" -> RentVehicleError.NotCharging
                    "217" -> RentVehicleError.VehicleNotAvailable
                    "218" -> RentVehicleError.NotInUse
                    "255" -> RentVehicleError.LicenceNotAvailable
                    "257" -> RentVehicleError.Unknown
                    else -> RentVehicleError.UnknownError
                }
                else -> RentVehicleError.UnknownError
            }
        }) {
            // params are converted inside the catch block, so a failing toBookingModel ends as
            // UnknownError unless it is a ClientError.
            api.createBooking(params.toBookingModel())
        }

    override fun activate(bookingId: String): Result<ActivateBookingError, Unit> =
        Result.catch({ error: Throwable ->
            AppLogger.error("Error activating booking :$error")
            // Code 203 (reservation expired) maps to PermissionDenied, 212 (unlock error) to
            // NetworkError, and any other failure to Unknown.
            when (error) {
                is ApiException -> when (error.code) {
                    "203" -> ActivateBookingError.PermissionDenied
                    "212" -> ActivateBookingError.NetworkError
                    else -> ActivateBookingError.Unknown
                }
                else -> ActivateBookingError.Unknown
            }
        }) {
            // The bookingId string goes to the API unchanged; the ApiException checked above is
            // the imported alias of ApiException2.
            api.activate(bookingId)
        }

    override fun getCurrent(): Result<GetCurrentBookingError, BookingId> =
        Result.catch({ error: Throwable ->
            AppLogger.error("Error in getting current booking :$error")
            // TimeoutError maps to Timeout and ValidationError to InvalidResponse; every other
            // error, including mapping failures, becomes RequestFailed.
            when (error) {
                is TimeoutError -> GetCurrentBookingError.Timeout
                is ValidationError -> GetCurrentBookingError.InvalidResponse
                else -> GetCurrentBookingError.RequestFailed
            }
        }) {
            // Only the BookingId produced by toBookingId becomes the Success value; the rest of
            // the API response is discarded.
            api.getCurrentBooking().toBookingId()
        }
}
