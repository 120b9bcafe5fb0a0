/*
 * Saves sign-up data through the mapper and returns its result unchanged.
 */
package app.legal

import result.Result
import signup.SignUpField
import signup.SignUpRequest
import userdata.mapping.UserDataMapper

class UserDataUseCase(
  private val repository: UserDataMapper
) {
  /**
   * Failure carries the sign-up field reported by the mapper; success carries Unit.
   */
  fun updateUserData(userData: SignUpRequest): Result<SignUpField, Unit> {
    return repository.saveUserData(userData)
  }
}
