/*
 * Looks up a Bicycle by id, failing with a BicycleAvailability.
 */
package app.sysara.repository

import bicycle.Bicycle
import bicycle.BicycleAvailability
import result.Result
interface SysaRaRepository {
    fun get(id: String): Result<BicycleAvailability, Bicycle>
}
