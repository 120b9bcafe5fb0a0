package booking.state

import app.vehicle.VehicleOptionsRepository as VehicleOptionsDataSource
import result.failure
import result.success

/**
 * Passes calls straight to the data source, which produces the failure values; its Either becomes
 * a Result.
 */
internal class VehicleOptionsRepositoryImpl(
    private val datasource: VehicleOptionsDataSource,
) : VehicleOptionsRepository {
    override fun getVehicleOptions(vehicleOptionsId: String) =
        datasource.fetchVehicleOptions(vehicleOptionsId).fold({ failure(it) }, { success(it) })

    override fun getVehicleOptionsDefault() =
        datasource.getCurrentBookingWithVehicle().fold({ failure(it) }, { success(it) })
}
