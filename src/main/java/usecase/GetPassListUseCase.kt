/*
 * Returns the purchased-pass list from PassRepository as one Result, passed through unchanged.
 */
package usecase

import app.payment.FourthOptionBase
import app.payment.PurchasedPass
import app.repository.PassRepository
import result.Result

class GetPassListUseCase(private val repository: PassRepository) {
    operator fun invoke(): Result<FourthOptionBase, List<PurchasedPass>> {
        return repository.getPasses()
    }
}
