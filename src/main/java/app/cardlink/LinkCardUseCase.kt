package app.cardlink

import di.v_2
import e1.a_2
import user.UserRepository
import pass.status.PassStatus

class LinkCardUseCase(private val userRepository: UserRepository) {

  /**
   * Delegates to the repository; the card number is passed unchecked.
   */
  fun linkCard(cardNumber: String): a_2<PassStatus, v_2> =
    userRepository.linkCard(cardNumber)

}
