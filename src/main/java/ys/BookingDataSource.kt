/*
 * Looks up a single car booking by id through the injected repository.
 */
package ys

import result.Result
import app.lookup.ItemLookup
import car.model.Car
import car.model.CarState

class BookingDataSource(private val repository: ItemLookup) {

  fun getBooking(id: String): Result<CarState, Car> = repository.get(id)
}
