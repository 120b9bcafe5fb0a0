/*
 * Declares closed sets of failure outcomes as singleton objects, plus a data class that pairs a
 * vehicle id and type with a DataState location. The objects carry no data, so callers tell
 * outcomes apart by type with when or is, and a when over one of these sealed classes must cover
 * every object listed.
 */
package vehicle.model

import app.booking10.VehicleType
import app.error.DataState

/** The booking with its bicycle could not be loaded. */
sealed class PauseVehicleRequest {
    object Empty : PauseVehicleRequest()
}

/** Why a pause failed: the backend's conflict (211), or anything else. */
sealed class ResumeVehicleRequest {
    object Conflict : ResumeVehicleRequest()
    object Unknown : ResumeVehicleRequest()
}

/** Why a resume failed: the backend's codes 207 and 212, or anything else. */
sealed class VehicleLocationRequest {
    object Error207 : VehicleLocationRequest()
    object Error212 : VehicleLocationRequest()
    object Unknown : VehicleLocationRequest()
}

/** Where vehicle [id] of [vehicleType] was left. */
data class UpdateVehicleLocationModel(
    val id: String,
    val vehicleType: VehicleType,
    val location: DataState,
)

/** The vehicle's location could not be sent. */
sealed class UpdateVehicleLocationRequest {
    object Empty : UpdateVehicleLocationRequest()
}
