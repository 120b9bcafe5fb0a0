/*
 * Contract for loading a car by id, reporting failure as a CarState.
 */
package app.car.repository

import result.Result
import car.model.Car
import car.model.CarState

interface CarRepository {
    fun get(id: String): Result<CarState, Car>
}
