/*
 * Implements BookingRepository on top of BookingApi. Each call is wrapped in Result.catch, whose
 * first lambda builds the failure value from a cause. Both methods give an Empty sealed state as
 * their failure value.
 */
package booking.repository2

import result.Result
import app.booking.mapping5.toBookingSummary
import booking.model2.BookingWithBicycle
import booking.model2.SealedBookingState
import booking.model2.SealedGalnotecState
import logging.Logger
import seat.code.galnotec.api.booking.BookingApi

class BookingRepositoryImpl(
    private val api: BookingApi,
): BookingRepository {

    override fun getBookingWithVehicle(
        bookingId: String
    ): Result<SealedGalnotecState, BookingWithBicycle> {
        // The conversion with toBookingSummary runs inside the guarded block, so a failure there
        // is logged and mapped to Empty like an API error.
        return Result.catch({ cause ->
            Logger.error("Error getting BookingWithBicycle: $cause")
            SealedGalnotecState.Empty
        }) {
            api.getBookingWithVehicle(bookingId).toBookingSummary()
        }
    }

    override fun cancel(bookingId: String): Result<SealedBookingState, Unit> {
        // Unlike the lookup, a failed cancel is not logged.
        return Result.catch({ SealedBookingState.Empty }) {
            api.cancel(bookingId)
        }
    }
}
