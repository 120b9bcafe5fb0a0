package app.cardlink

import di.v_2
import e1.a_2
import user.UserRepository
import pass.status.ActionStatus

class QuameNixUseCase(private val userRepository: UserRepository) {

  /**
   * Delegates to the repository; no card number is needed to unlink.
   */
  fun quameNix(): a_2<ActionStatus, v_2> =
    userRepository.quameNix()

}
