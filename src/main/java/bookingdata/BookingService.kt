/*
 * Turns the current-booking API call into a Result, so the two handled API errors reach callers as
 * BookingState failures instead of exceptions.
 */
package bookingdata

import app.booking.Booking
import app.booking.BookingState
import app.current.data.CurrentDataSource
import app.error2.ApiException2
import app.error2.ValidationError
import mapping.booking.toDomain
import result.Result
import result.failure
import result.success
import seat.code.galnotec.api.booking.BookingApi

/**
 * Reads the current booking (GET /api/bookings/current?include=cost,vehicle). The backend answers
 * "not found" when the user holds none: that is EmptyState; any other error is FailedState.
 */
class BookingService(private val instance: BookingApi) : CurrentDataSource {
    override fun getCurrent(): Result<BookingState, Booking?> = try {
        success(instance.getCurrentBooking().toDomain())
    } catch (e: ValidationError) {
        failure(BookingState.EmptyState)
    } catch (e: ApiException2) {
        failure(BookingState.FailedState)
    }
}
