/*
 * Forwards an open-storage request by id to the storage repository, returning its result
 * unchanged.
 */
package download.control

import app.booking11.LoadResult
import result.Result
import booking2.StorageRepository

public class StorageOpener(private val repository: StorageRepository)
{
	public fun openStorage(id: String): Result<LoadResult, Unit>
	{
		return repository.openStorage(id)
	}
}
