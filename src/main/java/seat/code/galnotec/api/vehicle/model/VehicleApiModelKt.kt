/*
 * Exposes a vehicle's latitude and longitude directly from its location.
 */
@file:JvmName("VehicleApiModelKt")

package seat.code.galnotec.api.vehicle.model

val VehicleApiModel.latitude: Double
    get() = location.latitude

val VehicleApiModel.longitude: Double
    get() = location.longitude
