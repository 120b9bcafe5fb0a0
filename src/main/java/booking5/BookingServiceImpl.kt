/*
 * Implements the booking contract over the remote API, turning non-fatal exceptions into fixed
 * left values instead of letting them propagate.
 */
package booking5

import app.booking.mapping4.toBooking
import app.booking14.Availability
import app.booking14.Booking
import app.booking14.Status
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import seat.code.galnotec.api.booking.BookingApi

public class BookingServiceImpl(private val api: BookingApi) : BookingService
{
	override fun getBooking(bookingId: String): Either<Status, Booking> =
		try
		{
			api.getBookingWithStationsAndVehicle(bookingId).toBooking().right()
		}
		catch (e: Throwable)
		{
			// Fatal throwables are rethrown here; any other exception becomes Status.Pending
			// whatever its cause.
			e.nonFatalOrThrow()
			Status.Pending.left()
		}

	override fun cancel(bookingId: String): Either<Availability, Unit> =
		runCatching {
			api.cancel(bookingId)
			Unit.right()
		}.getOrElse {
			// As in getBooking, only non-fatal failures map to Availability.Unavailable.
			it.nonFatalOrThrow()
			Availability.Unavailable.left()
		}
}
