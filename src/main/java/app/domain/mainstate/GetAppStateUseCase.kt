/*
 * Reads the stored booking dates from BookingDatesStore as a Result that holds a VehicleError on
 * failure or nullable BookingDates on success.
 */
package app.domain.mainstate

import app.booking10.BookingDates
import app.vehicle.VehicleError
import result.Result
import booking.state.BookingDatesStore

class GetAppStateUseCase(private val repository: BookingDatesStore) {
    /**
     * Returns the stored result without mapping.
     */
    fun getAppState(): Result<VehicleError, BookingDates?> {
        return repository.get()
    }
}
