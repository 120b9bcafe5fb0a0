/*
 * Opens a storage by id; failure carries a LoadResult, success nothing.
 */
package booking2

import app.booking11.LoadResult
import result.Result

interface StorageRepository {
    fun openStorage(id: String): Result<LoadResult, Unit>
}
