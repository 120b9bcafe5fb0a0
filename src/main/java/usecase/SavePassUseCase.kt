/*
 * Hands a selected pass to PassRepository for saving; nothing is returned.
 */
package usecase

import app.payment.SelectedPass
import app.repository.PassRepository

class SavePassUseCase(private val repository: PassRepository) {
    operator fun invoke(pass: SelectedPass) {
        repository.savePass(pass)
    }
}
