/*
 * Carries one vehicle's id, type and location state as a value.
 */
package app.rental

import app.booking10.VehicleType
import app.error.DataState

data class VehicleLocationUpdate(
    val vehicleId: String,
    val vehicleType: VehicleType,
    val location: DataState,
) {
    /**
     * Replaces the generated string so output is labelled UpdateVehicleLocationModel, not
     * VehicleLocationUpdate.
     */
    override fun toString(): String {
        return ("UpdateVehicleLocationModel(" +
                "vehicleId=$vehicleId, " +
                "vehicleType=$vehicleType, " +
                "location=$location" +
                ")")
    }
}
