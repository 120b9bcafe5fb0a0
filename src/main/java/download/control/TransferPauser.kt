/*
 * Forwards a pause request by id to the booking repository, returning its result unchanged.
 */
package download.control

import app.booking11.ReturnResult
import result.Result
import booking2.BookingRepository

public class TransferPauser(private val repository: BookingRepository)
{
	public fun pause(id: String): Result<ReturnResult, Unit>
	{
		return repository.pause(id)
	}
}
