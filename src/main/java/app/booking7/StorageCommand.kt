package app.booking7

import app.booking11.StorageCommandError

/**
 * Opens a storage compartment, returning failures as StorageCommandError values.
 */
interface StorageCommand {

    fun openStorage(id: String): e1.a_2<StorageCommandError, Unit>
}
