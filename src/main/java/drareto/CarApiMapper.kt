/*
 * Converts a booking API model whose vehicle is a car into the app's BookingWithCar, mapping each
 * engine type to its same-named value.
 */
package drareto

import app.rental.BookingWithCar
import app.rental.EngineType
import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel
import seat.code.galnotec.api.vehicle.car.model.CarApiModel
import seat.code.galnotec.api.vehicle.car.model.CarEngineTypeApiModel

fun BookingWithVehicleApiModel.toVehicleBooking(): BookingWithCar {
    // Throws ClassCastException if the booking's vehicle is not a CarApiModel.
    val vehicle = (vehicle as CarApiModel)
    return BookingWithCar(id, this.vehicle.id, vehicle.manufacturer, vehicle.model, vehicle.licensePlate, vehicle.engineType.toEngineType(), vehicle.gauge, vehicle.label, vehicle.range)
}

fun CarEngineTypeApiModel.toEngineType() = when (this) {
    CarEngineTypeApiModel.ELECTRIC -> EngineType.ELECTRIC
    CarEngineTypeApiModel.COMBUSTION -> EngineType.COMBUSTION
    CarEngineTypeApiModel.HYBRID -> EngineType.HYBRID
}
