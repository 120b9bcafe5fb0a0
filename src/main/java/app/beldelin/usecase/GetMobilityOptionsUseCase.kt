/*
 * Returns the repository's result as it is: a BookingOutcome on failure, or the list of BeldeLin
 * options on success.
 */
package app.beldelin.usecase

import app.booking.model3.BeldeLin
import app.booking.model3.BookingOutcome
import app.repository3.BookingListRepository
import result.Result

/**
 * The mobility options to show on the map.
 */
class GetMobilityOptionsUseCase(private val repository: BookingListRepository) {
    fun execute(): Result<BookingOutcome, List<BeldeLin>> = repository.get()
}
