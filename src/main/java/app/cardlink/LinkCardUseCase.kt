/*
 * Links a card number through the card repository and returns its result unchanged.
 */
package app.cardlink

import card.CardRepository
import result.Result
import pass.status.PassStatus

class LinkCardUseCase(private val userRepository: CardRepository) {

  fun linkCard(cardNumber: String): Result<PassStatus, Unit> =
    userRepository.linkCard(cardNumber)

}
