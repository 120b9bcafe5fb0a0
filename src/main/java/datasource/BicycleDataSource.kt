/*
 * The Result carries a BicycleAvailability on failure and the Bicycle on success, failure type
 * first.
 */
package datasource

import bicycle.Bicycle
import bicycle.BicycleAvailability
import result.Result

/**
 * Source of a single bicycle by its id (the data source of app.sysara.repository.DefaultSysaRaRepository).
 */
interface BicycleDataSource {
    fun get(id: String): Result<BicycleAvailability, Bicycle>
}
