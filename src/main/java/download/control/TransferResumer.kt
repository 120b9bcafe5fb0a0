/*
 * Forwards a resume request by id to the booking repository, returning its result unchanged.
 */
package download.control

import app.booking11.UnlockResult
import result.Result
import booking2.BookingRepository

public class TransferResumer(private val repository: BookingRepository)
{
	public fun resume(id: String): Result<UnlockResult, Unit>
	{
		return repository.resume(id)
	}
}
