/*
 * Calls the auth API to start and to confirm password recovery, and turns each call into a Result,
 * so no exception leaves these methods. A call that returns normally gives a success holding Unit.
 * Any Throwable is passed to ErrorLogger.unwrap: if the cause is an ApiException2, its code string
 * picks the failure value, and otherwise a default is used.
 */
package password.recovery

import app.error2.ApiException2
import app.state2.ConfirmForgotPasswordRequest
import app.state2.Outcome as ConfirmPasswordOutcome
import app.state2.Status
import password.recovery2.toApiModel
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.auth.AuthApi
import seat.code.galnotec.api.auth.model.ForgottenPasswordApiModel

class AuthRepositoryImpl(
    private val api: AuthApi
) : AuthRepository {
    override fun recoverPassword(email: String): Result<Status, Unit> {
        return try {
            api.recoverPassword(ForgottenPasswordApiModel(email))
            ResultFactory.success(Unit)
        } catch (exception: Throwable) {
            // The same code can map differently in each method: "128" becomes Status.Closed here
            // but ConfirmPasswordOutcome.Empty in confirmRecoverPassword.
            ResultFactory.failure(
                when (val cause = ErrorLogger.unwrap(exception)) {
                    is ApiException2 -> {
                        // Unlisted codes and non-API errors both fall back to Status.Pending, so
                        // callers cannot tell them apart by the value alone.
                        when (cause.code) {
                            "117" -> Status.Active
                            "128" -> Status.Closed
                            "131" -> Status.Expired
                            else -> Status.Pending
                        }
                    }
                    else -> Status.Pending
                }
            )
        }
    }

    override fun confirmRecoverPassword(confirmForgotPassword: ConfirmForgotPasswordRequest): Result<ConfirmPasswordOutcome, Unit> {
        return try {
            // The conversion runs inside the try, so an exception thrown by toApiModel also
            // becomes a failure result with an outcome.
            val requestApi = confirmForgotPassword.toApiModel()
            api.confirmRecoverPassword(requestApi)
            ResultFactory.success(Unit)
        } catch (exception: Throwable) {
            ResultFactory.failure(
                when (val cause = ErrorLogger.unwrap(exception)) {
                    is ApiException2 -> {
                        // Unlisted codes and non-API errors both end as
                        // ConfirmPasswordOutcome.Idle.
                        when (cause.code) {
                            "117" -> ConfirmPasswordOutcome.Loading
                            "128" -> ConfirmPasswordOutcome.Empty
                            "129" -> ConfirmPasswordOutcome.Failed
                            "130" -> ConfirmPasswordOutcome.Cancelled
                            "131" -> ConfirmPasswordOutcome.Undelivered
                            "137" -> ConfirmPasswordOutcome.Ready
                            else -> ConfirmPasswordOutcome.Idle
                        }
                    }
                    else -> ConfirmPasswordOutcome.Idle
                }
            )
        }
    }
}
