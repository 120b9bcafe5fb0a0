/*
 * Maps a booking API model whose vehicle is a bicycle into a BookingWithBicycle summary.
 */
package app.booking.mapping5

import booking.model2.BookingWithBicycle
import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel
import seat.code.galnotec.api.vehicle.bicycle.model.BicycleApiModel

fun BookingWithVehicleApiModel.toBookingSummary(): BookingWithBicycle {
    // The unchecked cast throws ClassCastException when the vehicle is any other type.
    val bicycle = vehicle as BicycleApiModel
    return BookingWithBicycle(
        id = id,
        bicycleId = vehicle.id,
        bicycleImage = bicycle.image,
        licensePlate = bicycle.licensePlate,
        model = bicycle.model,
        label = bicycle.label,
        gauge = bicycle.gauge,
        range = bicycle.range
    )
}
