/*
 * Delegates fetching a booking with motorcycle by id to the booking repository, returning its
 * result unchanged.
 */
package download.control

import booking8.BookingWithMotorcycle
import app.booking11.ParkingState
import result.Result
import booking2.BookingRepository

public class DownloadFetcher(private val repository: BookingRepository)
{
	public fun fetch(id: String): Result<ParkingState, BookingWithMotorcycle>
	{
		return repository.fetchBooking(id)
	}
}
