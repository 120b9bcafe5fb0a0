/*
 * Contract for loading and cancelling bookings by id, with failures returned as the Either left
 * value.
 */
package booking5

import app.booking14.Availability
import app.booking14.Booking
import app.booking14.Status
import arrow.core.Either

public interface BookingService
{
	public fun getBooking(bookingId: String): Either<Status, Booking>

	public fun cancel(bookingId: String): Either<Availability, Unit>
}
