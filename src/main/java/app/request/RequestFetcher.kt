/*
 * Fetches one booking with its motorcycle by delegating to BookingSource.
 */
package app.request

import booking8.BookingWithMotorcycle
import booking8.PaymentState
import app.booking13.BookingSource
import result.Result

class RequestFetcher(private val repository: BookingSource) {

    /**
     * No mapping is done; the source's result passes straight through.
     */
    fun fetch(id: String): Result<PaymentState, BookingWithMotorcycle> {
        return repository.fetchBooking(id)
    }
}
