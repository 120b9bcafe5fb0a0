/*
 * Serves item lookups by passing the id straight to the station options source and returning its
 * Result without change or caching.
 */
package app.availability

import app.booking.model.ReservationState
import app.booking.model.VehicleStation
import app.galnotec.availability.StationOptionsSource
import result.Result

class ItemRepositoryImpl(
    private val datasource: StationOptionsSource
) : ItemAvailabilityRepository {
    override fun get(id: String): Result<ReservationState, VehicleStation> {
        return datasource.get(id)
    }
}
