package app.booking7

import app.booking11.LoadResult
import result.Result

/**
 * Opens a storage compartment, returning failures as LoadResult values.
 */
interface StorageCommand {

    fun openStorage(id: String): Result<LoadResult, Unit>
}
