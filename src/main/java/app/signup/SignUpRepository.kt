/*
 * Wraps the AuthApi sign-up confirmation calls in Result values. Each call catches any Throwable,
 * unwraps it, and, when it is an ApiException2, maps its string code to a failure value. Every
 * other error gets a fixed default.
 */
package app.signup

import app.error2.ApiException2
import app.state6.Choice
import app.state6.ViewState
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.auth.AuthApi
import seat.code.galnotec.api.auth.model.SignUpConfirmationApiModel
import seat.code.galnotec.api.auth.model.SignUpConfirmationCodeApiModel

internal class SignUpRepository(
    private val api: AuthApi
) : SignUpSource {
    override fun confirmSignUp(
        email: String,
        confirmationCode: String
    ): Result<ViewState, Unit> {
        return try {
            api.confirmSignUp(SignUpConfirmationApiModel(
                email = email,
                confirmationCode = confirmationCode
            ))
            ResultFactory.success(Unit)
        } catch (t: Throwable) {
            val exception = ErrorLogger.unwrap(t)
            // Map the API error code to a confirmation state
            val state = if (exception is ApiException2) when (exception.code) {
                "129" -> ViewState.Loading
                "130" -> ViewState.Idle
                "131" -> ViewState.Error
                else -> ViewState.Done
            } else ViewState.Done
            ResultFactory.failure(state)
        }
    }

    override fun sendSignUpConfirmationCode(
        email: String
    ): Result<Choice, Unit> {
        return try {
            api.sendSignUpConfirmationCode(SignUpConfirmationCodeApiModel(email = email))
            ResultFactory.success(Unit)
        } catch (t: Throwable) {
            val exception = ErrorLogger.unwrap(t)
            // Only ApiException2 with code "110" gives Choice.Second. Every other failure,
            // including any other API code, gives Choice.First.
            val choice = if (exception is ApiException2 &&
                exception.code == "110"
            ) Choice.Second else Choice.First


            ResultFactory.failure(choice)
        }
    }
}
