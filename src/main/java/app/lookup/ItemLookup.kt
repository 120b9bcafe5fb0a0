/*
 * get is an operator, so lookup[id] returns the car's Result.
 */
package app.lookup

import car.model.Car
import car.model.CarState
import result.Result

interface ItemLookup {
    operator fun get(id: String): Result<CarState, Car>
}
