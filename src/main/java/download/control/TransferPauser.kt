package download.control

import app.booking11.ReturnResult
import arrow.core.Either
import booking2.BookingRepository

/**
 * Pausing is delegated to the booking repository; a failure comes back as a ReturnResult on the
 * left.
 */
public class TransferPauser(private val repository: BookingRepository)
{
	public fun pause(id: String): Either<ReturnResult, Unit>
	{
		return repository.pause(id)
	}
}
