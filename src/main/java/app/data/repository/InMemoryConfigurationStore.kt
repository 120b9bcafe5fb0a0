/*
 * Keeps document configurations in a mutable list that lasts as long as the store; every operation
 * returns Success.
 */
package app.data.repository

import app.documents.DocumentConfiguration
import result.Result
class InMemoryConfigurationStore(
    private val _configuration: MutableList<DocumentConfiguration> = mutableListOf()
) : ConfigurationStore {

    override fun get(): Result<Unit, List<DocumentConfiguration>> =
        Result.Success(_configuration)

    /**
     * Clearing before adding makes the list equal to the argument instead of growing on each call.
     */
    override fun replaceConfiguration(configuration: List<DocumentConfiguration>): Result<Unit, Unit> {
        _configuration.apply {
            clear()
            addAll(configuration)
        }
        return Result.Success(Unit)
    }

    override fun clearConfiguration(): Result<Unit, Unit> {
        _configuration.clear()
        return Result.Success(Unit)
    }

    /**
     * removeAll drops every element equal to one in the argument; items that are not present are
     * ignored.
     */
    override fun removeConfiguration(configuration: List<DocumentConfiguration>): Result<Unit, Unit> {
        _configuration.removeAll(configuration)
        return Result.Success(Unit)
    }
}
