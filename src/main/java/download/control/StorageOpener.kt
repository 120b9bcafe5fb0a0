package download.control

import app.booking11.LoadResult
import arrow.core.Either
import booking2.StorageRepository

/**
 * Delegates storage opening to the storage repository and returns its Either result as it stands.
 */
public class StorageOpener(private val repository: StorageRepository)
{
	public fun openStorage(id: String): Either<LoadResult, Unit>
	{
		return repository.openStorage(id)
	}
}
