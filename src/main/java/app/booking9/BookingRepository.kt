package app.booking9

import app.state3.BookingId
import app.state3.BookingSearchParams
import app.state3.BookingState
import app.state3.PaymentState
import app.state3.VehicleState
import result.Result
/**
 * Each call returns a Result whose two type arguments differ per operation, so callers must handle
 * each pair separately.
 */
interface BookingRepository {
    fun searchBookings(params: BookingSearchParams): Result<VehicleState, Unit>
    fun activate(bookingId: String): Result<BookingState, Unit>
    fun getCurrent(): Result<PaymentState, BookingId>
}
