/*
 * Contract for saving a SignUpRequest, returning a Result typed by SignUpField and Unit.
 */
package userdata.mapping

import result.Result
import kotlin.Unit
import signup.SignUpField
import signup.SignUpRequest

interface UserDataMapper {
    fun saveUserData(userData: SignUpRequest): Result<SignUpField, Unit>

}
