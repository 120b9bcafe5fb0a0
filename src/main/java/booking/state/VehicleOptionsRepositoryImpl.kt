package booking.state

import app.booking.vehicle.VehicleOptionsDataSource

/**
 * Passes calls straight to the data source, which produces the failure results.
 */
internal class VehicleOptionsRepositoryImpl(
    private val datasource: VehicleOptionsDataSource,
) : VehicleOptionsRepository {
    override fun getVehicleOptions(vehicleOptionsId: String) =
        datasource.fetchVehicleOptions(vehicleOptionsId)

    override fun getVehicleOptionsDefault() =
        datasource.getCurrentBookingWithVehicle()
}
