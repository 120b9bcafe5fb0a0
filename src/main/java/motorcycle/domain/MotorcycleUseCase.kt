/*
 * Looks a vehicle option up by id in ItemRepository and requires a value. A success holding null
 * becomes StartTripResult.Failed, while a repository failure is passed through unchanged.
 */
package motorcycle.domain

import item.lookup.ItemRepository
import motorcycle.Motorcycle
import motorcycle.StartTripResult
import result.Result
import result.failure
import result.success

/**
 * The motorcycle of a vehicle option; a lookup that finds none fails with StartTripResult.Failed.
 */
class MotorcycleUseCase(private val itemRepository: ItemRepository) {

    operator fun invoke(id: String): Result<StartTripResult, Motorcycle> =
        when (val result = itemRepository.get(id)) {
            is Result.Success -> result.value?.let { success(it) } ?: failure(StartTripResult.Failed)
            is Result.Failure -> result
        }
}
