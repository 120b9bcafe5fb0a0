/*
 * Exposes booking cancellation by delegating directly to BookingSource.
 */
package app.request

import booking8.BookingState
import app.booking13.BookingSource
import result.Result

class RequestCanceller(private val repository: BookingSource) {

    /**
     * Returns the source's result unmodified.
     */
    fun cancel(id: String): Result<BookingState, Unit> {
        return repository.cancel(id)
    }
}
