/*
 * Fetches the Tariff for one mobility options id from MobilityOptionsRepository and returns that
 * Result directly to the caller.
 */
package usecase

import app.payment.SeventhOptionBase
import app.payment.Tariff
import app.repository.MobilityOptionsRepository
import result.Result

class GetTariffByIdUseCase(private val tariffRepository: MobilityOptionsRepository) {
    operator fun invoke(mobilityOptionsId: String): Result<SeventhOptionBase, Tariff> {
        return tariffRepository.getMobilityOptions(mobilityOptionsId)
    }
}
