/*
 * Result puts the failure type first: a SignUpField on refusal, Unit on success.
 */
package datasource

import result.Result
import signup.SignUpField
import signup.SignUpRequest

/**
 * Creates the user's account on the backend; a refusal names the SignUpField the sign-up screen
 * reports it against.
 */
interface UserDataSource {
    fun saveUserData(userData: SignUpRequest): Result<SignUpField, Unit>
}
