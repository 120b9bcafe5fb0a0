/*
 * Declares vehicle lookups by options ID or from the current booking, each failing with
 * VehicleError.
 */
package app.vehicle

import app.booking10.Vehicle
import arrow.core.Either

interface VehicleOptionsRepository {
    fun fetchVehicleOptions(vehicleOptionsId: String): Either<VehicleError, Vehicle>
    fun getCurrentBookingWithVehicle(): Either<VehicleError, Vehicle>
}
