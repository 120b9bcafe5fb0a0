/*
 * Activates a booking by id through the repository and turns its answer into a Result<Option,
 * Unit> with toResult.
 */
package app.activation

import app.booking.activation.BookingActivationRepository
import result.Result
import result.toResult
import util.option.Option

class ActivationUseCase(private val repository: BookingActivationRepository) {
    fun activate(id: String): Result<Option, Unit> = repository.activate(id).toResult()
}
