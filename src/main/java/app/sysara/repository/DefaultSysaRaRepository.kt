/*
 * Implements SysaRaRepository by passing each lookup straight to the BicycleDataSource.
 */
package app.sysara.repository

import bicycle.Bicycle
import bicycle.BicycleAvailability
import datasource.BicycleDataSource
import result.Result
class DefaultSysaRaRepository(private val dataSource: BicycleDataSource) : SysaRaRepository {
    override fun get(id: String): Result<BicycleAvailability, Bicycle> {
        return dataSource.get(id)
    }
}
