/*
 * Pairs a vehicle option with its motorcycle. The extensions read gauge, position and id from the
 * motorcycle model.
 */
package seat.code.galnotec.api.mobilityoptions.model

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel

/**
 * The prices stay nullable, matching the nullable activePrice and pausePrice on
 * VehicleOptionsApiModel.
 */
data class VehicleOptionsWithMotorcycleApiModel(
    val id: String,
    val fromLatitude: Double,
    val fromLongitude: Double,
    val activePrice: Double?,
    val pausePrice: Double?,
    val motorcycleApiModel: MotorcycleApiModel
)

val VehicleOptionsWithMotorcycleApiModel.gauge
    get() = motorcycleApiModel.gauge

/**
 * This is the motorcycle's own location, not fromLatitude or fromLongitude.
 */
val VehicleOptionsWithMotorcycleApiModel.latitude
    get() = motorcycleApiModel.location.latitude

val VehicleOptionsWithMotorcycleApiModel.longitude
    get() = motorcycleApiModel.location.longitude

val VehicleOptionsWithMotorcycleApiModel.motorcycleId: String
    get() = motorcycleApiModel.id
