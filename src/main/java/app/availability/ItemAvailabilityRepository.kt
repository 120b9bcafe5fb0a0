/*
 * Looks up an item by string id, returning a Result of reservation state and station.
 */
package app.availability

import app.booking.model.ReservationState
import app.booking.model.VehicleStation
import result.Result

interface ItemAvailabilityRepository {
    fun get(id: String): Result<ReservationState, VehicleStation>
}
