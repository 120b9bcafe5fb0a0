/*
 * Looks up station options by id, yielding a VehicleStation or a ReservationState failure.
 */
package app.galnotec.availability

import app.booking.model.ReservationState
import app.booking.model.VehicleStation
import result.Result

interface StationOptionsSource {
    fun get(id: String): Result<ReservationState, VehicleStation>
}
