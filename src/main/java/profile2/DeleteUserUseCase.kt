/*
 * Deletes the account through the cards repository and returns that delete result. Only when the
 * deletion succeeds does it then invalidate the session and reset the main state, in that order.
 */
package profile2

import app.account.repository.CardsRepository
import app.session.usecase.InvalidateUserSessionUseCase
import booking.state.MainStateManager
import profile.ProfileLoadState
import result.Result
import result.onSuccess

class DeleteUserUseCase(
    private val userRepository: CardsRepository,
    private val mainStateRepository: MainStateManager,
    private val invalidateUserSessionUseCase: InvalidateUserSessionUseCase
) {

    fun execute(): Result<ProfileLoadState, Unit> =
        userRepository
            .delete()
            .onSuccess {
                invalidateUserSessionUseCase.invalidate()
            }
            .onSuccess {
                // Chained after the session invalidation, so the state reset happens second.
                mainStateRepository.reset()
            }

}
