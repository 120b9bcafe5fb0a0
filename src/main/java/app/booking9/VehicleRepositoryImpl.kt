/*
 * Passes VIN lookups straight to the app.booking6 data source and returns its Result unchanged.
 */
package app.booking9

import app.booking6.VehicleRepository as VehicleDataSource

class VehicleRepositoryImpl(private val dataSource: VehicleDataSource) : VehicleRepository {
    override fun getByVIN(vehicleVIN: String) = dataSource.getByVIN(vehicleVIN)
}
