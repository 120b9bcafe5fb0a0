/*
 * Passes the repository's card list straight through, keeping its error type unchanged.
 */
package profile2

import app.account.repository.CardsRepository
import profile.ProfileDeleteState
import result.Result

class GetUserCardsUseCase(
    private val repository: CardsRepository,
) {

    fun execute(): Result<ProfileDeleteState, List<String>> = repository.getCards()

}
