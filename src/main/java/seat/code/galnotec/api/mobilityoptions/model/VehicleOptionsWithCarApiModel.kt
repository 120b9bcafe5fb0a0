/*
 * Pairs a vehicle option with its car, and the extensions read id, position and battery from the
 * car.
 */
package seat.code.galnotec.api.mobilityoptions.model

import seat.code.galnotec.api.vehicle.car.model.CarApiModel

/**
 * Both prices are non-null here, unlike the motorcycle variant, so whoever builds it must supply
 * values.
 */
data class VehicleOptionsWithCarApiModel(
    val id: String,
    val fromLatitude: Double,
    val fromLongitude: Double,
    val carApiModel: CarApiModel,
    val activePrice: Double,
    val pausePrice: Double
)

val VehicleOptionsWithCarApiModel.carId: String
    get() = this.carApiModel.id

val VehicleOptionsWithCarApiModel.latitude
    get() = carApiModel.location.latitude

val VehicleOptionsWithCarApiModel.longitude
    get() = carApiModel.location.longitude

val VehicleOptionsWithCarApiModel.batteryLevel
    get() = carApiModel.batteryLevel
