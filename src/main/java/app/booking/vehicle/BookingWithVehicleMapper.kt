/*
 * Maps a booking-with-vehicle API model to BookingWithCar by treating its vehicle as a car and
 * translating the engine type enum.
 */
package app.booking.vehicle

import app.rental.BookingWithCar
import app.rental.EngineType
import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel
import seat.code.galnotec.api.vehicle.car.model.CarApiModel
import seat.code.galnotec.api.vehicle.car.model.CarEngineTypeApiModel

fun BookingWithVehicleApiModel.toBookingWithVehicle(): BookingWithCar =
    (vehicle as CarApiModel).run {
        BookingWithCar(
            id = this@toBookingWithVehicle.id,
            carId = id,
            carManufacturer = manufacturer,
            carModel = model,
            carLicensePlate = licensePlate,
            carEngineType = engineType.toEngineType(),
            carGauge = gauge,
            carImage = image,
            carLabel = label,
            carRange = range
        )
    }

fun CarEngineTypeApiModel.toEngineType() =
    when (this) {
        CarEngineTypeApiModel.ELECTRIC -> EngineType.ELECTRIC
        CarEngineTypeApiModel.COMBUSTION -> EngineType.COMBUSTION
        CarEngineTypeApiModel.HYBRID -> EngineType.HYBRID
    }
