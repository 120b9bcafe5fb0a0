/*
 * Fetches the active pass from PassRepository and returns that SelectedPass Result without
 * mapping.
 */
package usecase

import app.payment.FifthOptionBase
import app.payment.SelectedPass
import app.repository.PassRepository
import result.Result

class GetPassDetailsUseCase(private val repository: PassRepository) {
    operator fun invoke(): Result<FifthOptionBase, SelectedPass> {
        return repository.getActivePass()
    }
}
