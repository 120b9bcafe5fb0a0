/*
 * Returns BalanceRepository's balance Result unchanged, with ThirdOptionBase as its failure type.
 */
package usecase

import app.payment.GiracoinsBalance
import app.payment.ThirdOptionBase
import app.repository.BalanceRepository
import result.Result

class GetBalanceUseCase(private val repository: BalanceRepository) {
    operator fun invoke(): Result<ThirdOptionBase, GiracoinsBalance> {
        return repository.getBalance()
    }
}
