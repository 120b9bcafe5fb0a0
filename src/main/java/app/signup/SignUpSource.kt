/*
 * Contract for confirming a sign-up by code and resending that code, each with its own failure
 * type.
 */
package app.signup

import app.state6.Choice
import app.state6.ViewState
import result.Result

internal interface SignUpSource {
    fun confirmSignUp(
        email: String,
        confirmationCode: String
    ): Result<ViewState, Unit>

    fun sendSignUpConfirmationCode(
        email: String
    ): Result<Choice, Unit>
}
