/*
 * Fetches a car by id from the mobility options API and maps it; any thrown error is logged and
 * turned into a CarState failure.
 */
package app.car.repository

import app.error2.ValidationError
import logging.Logger
import result.Result
import result.failure
import result.success
import result.unwrap
import car.model.Car
import car.model.CarState
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi
import vehicle.mapping3.toVehicle

internal class CarRepositoryImpl(private val api: MobilityOptionsApi) : CarRepository {
    override fun get(id: String): Result<CarState, Car> = runCatching {
        success(api.getByIdWithCar(id).toVehicle())
    }.getOrElse {
        val throwable = it.unwrap()
        Logger.error("Error getting car : $throwable")
        // Validation errors mean Empty; every other error yields Available.
        failure(if (throwable is ValidationError) CarState.Empty else CarState.Available)
    }
}
