/*
 * Extension properties expose the wrapped car's battery level, id and location directly on the
 * booking option.
 */
@file:JvmName("BookingOptionsWithCarApiModelKt")

package seat.code.galnotec.api.bookingoptions.model

val BookingOptionsWithCarApiModel.batteryLevel: Int
    get() = carApiModel.batteryLevel

val BookingOptionsWithCarApiModel.carId: String
    get() = this.carApiModel.id

/**
 * The latitude and longitude come from the car's location, not from fromLatitude and
 * fromLongitude.
 */
val BookingOptionsWithCarApiModel.latitude: Double
    get() = carApiModel.location.latitude

val BookingOptionsWithCarApiModel.longitude: Double
    get() = carApiModel.location.longitude
