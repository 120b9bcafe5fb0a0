/*
 * Defines a store for a list of document configurations with read, replace, remove and clear
 * operations, each returning a Result.
 */
package app.data.repository

import app.documents.DocumentConfiguration
import result.Result
interface ConfigurationStore {
    fun get(): Result<Unit, List<DocumentConfiguration>>
    fun replaceConfiguration(configuration: List<DocumentConfiguration>): Result<Unit, Unit>
    fun removeConfiguration(configuration: List<DocumentConfiguration>): Result<Unit, Unit>
    fun clearConfiguration(): Result<Unit, Unit>
}
