/*
 * ItemLookup backed by CarRepository, whose get passes the id through and returns the repository's
 * Result unchanged.
 */
package app.lookup

import app.car.repository.CarRepository
import car.model.Car
import car.model.CarState
import result.Result

class DataSourceLookup(private val dataSource: CarRepository): ItemLookup {
    override fun get(id: String): Result<CarState, Car> {
        return dataSource.get(id)
    }
}
