package download.control

import app.booking11.BookingWithMotorcycle
import app.booking11.ParkingState
import arrow.core.Either
import booking2.BookingRepository

/**
 * Thin wrapper over the booking repository; its Either result is passed straight through,
 * unchanged.
 */
public class DownloadFetcher(private val repository: BookingRepository)
{
	public fun fetch(id: String): Either<ParkingState, BookingWithMotorcycle>
	{
		return repository.fetchBooking(id)
	}
}
