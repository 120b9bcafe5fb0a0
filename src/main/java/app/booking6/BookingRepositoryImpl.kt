package app.booking6

import app.booking.mapper.bookingToModel
import app.booking.mapper.modelToBookingId
import app.state3.BookingId
import app.state3.BookingSearchParams
import app.state3.BookingState
import app.state3.PaymentState
import app.state3.VehicleState
import app.error.ApiException
import app.error2.ClientError
import app.error2.TimeoutError
import app.error2.ValidationError
import logging.AppLogger
import arrow.core.Either
import seat.code.galnotec.api.booking.BookingApi

class BookingRepositoryImpl(
    private val api: BookingApi,
) : BookingRepository {

    /**
     * Only these client codes map to a specific VehicleState; anything else falls back to Idle.
     */
    override fun createBooking(params: BookingSearchParams): Either<VehicleState, Unit> =
        Either.catch({ error: Throwable ->
            AppLogger.error("Error creating booking $error")
            // The when result is the lambda's value, so it becomes the Left.
            when (error) {
                is ClientError -> when (error.code) {
                    "201" -> VehicleState.Code201
                    "202" -> VehicleState.Code202
                    "204" -> VehicleState.Code204
                    "216" -> VehicleState.Code216
                    "217" -> VehicleState.Code217
                    "218" -> VehicleState.Code218
                    "255" -> VehicleState.Code255
                    "257" -> VehicleState.Code257
                    else -> VehicleState.Idle
                }
                else -> VehicleState.Idle
            }
        }) {
            api.createBooking(bookingToModel(params))
        }

    /**
     * Matches ApiException, not ClientError, so the two error hierarchies are checked differently.
     */
    override fun activate(bookingId: String): Either<BookingState, Unit> =
        Either.catch({ error: Throwable ->
            AppLogger.error("Error activating booking :$error")
            // Code 203 maps to Cancelled, 212 to Completed, and any other failure to Active.
            when (error) {
                is ApiException -> when (error.code) {
                    "203" -> BookingState.Cancelled
                    "212" -> BookingState.Completed
                    else -> BookingState.Active
                }
                else -> BookingState.Active
            }
        }) {
            api.activate(bookingId)
        }

    override fun getCurrent(): Either<PaymentState, BookingId> =
        Either.catch({ error: Throwable ->
            AppLogger.error("Error in getting current booking :$error")
            // TimeoutError maps to Paid and ValidationError to Failed; every other error,
            // including mapping failures, becomes Pending.
            when (error) {
                is TimeoutError -> PaymentState.Paid
                is ValidationError -> PaymentState.Failed
                else -> PaymentState.Pending
            }
        }) {
            modelToBookingId(api.getCurrentBooking())
        }
}
