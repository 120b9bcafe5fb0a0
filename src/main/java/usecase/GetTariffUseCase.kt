/*
 * Asks MobilityOptionsRepository for all mobility options and returns its single Tariff Result
 * unchanged.
 */
package usecase

import app.payment.SeventhOptionBase
import app.payment.Tariff
import app.repository.MobilityOptionsRepository
import result.Result

class GetTariffUseCase(private val tariffRepository: MobilityOptionsRepository) {
    operator fun invoke(): Result<SeventhOptionBase, Tariff> {
        return tariffRepository.getAllMobilityOptions()
    }
}
