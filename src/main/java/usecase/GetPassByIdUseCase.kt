/*
 * Looks up one purchased pass by id through PassRepository and returns its Result unchanged.
 */
package usecase

import app.payment.FourthOptionBase
import app.payment.PurchasedPass
import app.repository.PassRepository
import result.Result

class GetPassByIdUseCase(private val repository: PassRepository) {
    operator fun invoke(id: String): Result<FourthOptionBase, PurchasedPass> {
        return repository.getPassById(id)
    }
}
