/*
 * Forwards openStorage unchanged to the injected StorageCommand, adding no logic.
 */
package booking2

import app.booking7.StorageCommand

internal class StorageRepositoryImpl(
    private val dataSource: StorageCommand
) : StorageRepository {

    override fun openStorage(id: String) = dataSource.openStorage(id)

}
