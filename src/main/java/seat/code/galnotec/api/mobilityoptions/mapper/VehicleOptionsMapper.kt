/*
 * Builds vehicle-option models that embed the related car or motorcycle resource from the response
 * document's included list. Each function reads the option's own coordinates and prices and picks
 * the first included resource of the wanted type. When no such resource is present, it reports a
 * ParseException to CrashReporter and then throws it. Only the car mapping replaces missing prices
 * with zero.
 */
package seat.code.galnotec.api.mobilityoptions.mapper

import app.crash.CrashReporter
import java.text.ParseException
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsWithCarApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsWithMotorcycleApiModel
import seat.code.galnotec.api.vehicle.car.model.CarApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel

/**
 * Fallback price the car mapping uses when the option has no active or pause price.
 */
private const val FREE = 0.0

fun VehicleOptionsApiModel.mapToVehicleOptionsWithCar(): VehicleOptionsWithCarApiModel {
    val id = id
    val fromLatitude = getFromLatitude()
    val fromLongitude = getFromLongitude()
    // The first included CarApiModel is used if several are present. The exception's error offset
    // of 0 marks no real position.
    val car = document.included.filterIsInstance<CarApiModel>().firstOrNull()
        ?: throw ParseException("Resource: ${CarApiModel::class.simpleName} not found or not included", 0).also {
            CrashReporter().recordException(it)
        }
    val activePrice = activePrice ?: FREE
    val pausePrice = pausePrice ?: FREE

    return VehicleOptionsWithCarApiModel(
        id = id,
        fromLatitude = fromLatitude,
        fromLongitude = fromLongitude,
        carApiModel = car,
        activePrice = activePrice,
        pausePrice = pausePrice
    )
}

fun VehicleOptionsApiModel.mapToVehicleOptionsWithMotorcycle(): VehicleOptionsWithMotorcycleApiModel {
    val id = id
    val fromLatitude = getFromLatitude()
    val fromLongitude = getFromLongitude()
    // Unlike the car mapping, these prices are passed on without the FREE default.
    val activePrice = activePrice
    val pausePrice = pausePrice
    val motorcycle = document.included.filterIsInstance<MotorcycleApiModel>().firstOrNull()
        ?: throw ParseException(
            "Resource: ${MotorcycleApiModel::class.simpleName} not found or not included",
            0
        ).also {
            CrashReporter().recordException(it)
        }

    return VehicleOptionsWithMotorcycleApiModel(
        id = id,
        fromLatitude = fromLatitude,
        fromLongitude = fromLongitude,
        activePrice = activePrice,
        pausePrice = pausePrice,
        motorcycleApiModel = motorcycle
    )
}
