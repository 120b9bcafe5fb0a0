/*
 * Forwards quameNix to the card repository and returns its result unchanged.
 */
package app.cardlink

import card.CardRepository
import result.Result
import pass.status.ActionStatus

class QuameNixUseCase(private val userRepository: CardRepository) {

  fun quameNix(): Result<ActionStatus, Unit> =
    userRepository.quameNix()

}
