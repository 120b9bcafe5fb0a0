/*
 * Converts a booking API model whose vehicle is a motorcycle into a flat BookingWithMotorcycle
 * entity. It copies the booking identifiers and each motorcycle field one to one.
 */
package booking6

import booking8.BookingWithMotorcycle
import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel

/**
 * Provide mapping to transform from [BookingWithVehicleApiModel] (the API model) to [BookingWithMotorcycle] (the
 * entity model).
 */
fun BookingWithVehicleApiModel.toBookingDetails() = (vehicle as MotorcycleApiModel).let {
    // The vehicle must be a MotorcycleApiModel, or the cast throws before this constructor runs.
    BookingWithMotorcycle(
        id = id,
        referenceId = referenceId,
        motorcycleId = vehicle.id,
        motorcycleModel = it.model,
        motorcycleLabel = it.label,
        motorcycleLicensePlate = it.licensePlate,
        motorcycleImage = it.image,
        motorcycleRange = it.range,
        motorcycleGauge = it.gauge
    )
}
