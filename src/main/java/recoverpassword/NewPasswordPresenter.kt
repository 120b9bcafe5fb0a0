/*
 * Drives the screen where a user enters a verification code and a new password to finish a
 * password reset. onSend reads the email, code and password from the attached view and checks the
 * code, then the password, locally. Only then does it call the confirm use case. The result is
 * tracked and either closes the screen or calls one of the view's error methods. Cancel and back
 * only track an event and close the view.
 */
package recoverpassword

import analytics.event.ScreenWithPropertiesEvent as BackEvent
import analytics.event.ScreenWithTrackingEvent as CancelEvent
import analytics.event.ResultEvent
import analytics.event.ResultStatus
import tracking.track
import app.ext.noOpBinding
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import app.state2.ConfirmForgotPasswordRequest
import app.state2.Outcome
import password.reset.ConfirmForgotPasswordUseCase
import result.Result
import result.ResultFactory
import result.bind
import result.doOnResolution
import result.mapFailure
import result.sequenceSuspend
import tracking.Tracker
import input.validation.PasswordValidator
import input.validation.VerificationCodeValidator

class NewPasswordPresenter(
    private val confirmRecoverPasswordUseCase: ConfirmForgotPasswordUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<NewPasswordPresenter.RecoverPasswordView>() {

    /**
     * Starts a chain from the current view; if no view is attached, the chain fails with
     * Unavailable, which onSend deliberately shows nothing for.
     */
    private fun resolveView(): Result<RecoverPasswordOutcome, RecoverPasswordView> {
        return view?.let { ResultFactory.success(it) } ?: ResultFactory.failure(RecoverPasswordOutcome.Unavailable)
    }

    private suspend fun recoverPassword(
        email: String,
        code: String,
        password: String
    ): Result<RecoverPasswordOutcome, Unit> {
        return await {
            // The code from the form goes into verificationCode; all three values come from the
            // view at the moment onSend runs.
            val input = ConfirmForgotPasswordRequest(
                email = email,
                newPassword = password,
                verificationCode = code
            )
            confirmRecoverPasswordUseCase.execute(confirmForgotPassword = input)
        }.mapFailure { outcome ->
            when (outcome) {
                Outcome.Ready -> RecoverPasswordOutcome.InvalidPassword
                Outcome.Empty -> RecoverPasswordOutcome.AccountNotFound
                Outcome.Failed -> RecoverPasswordOutcome.CodeExpired
                Outcome.Cancelled -> RecoverPasswordOutcome.ServerError
                Outcome.Undelivered -> RecoverPasswordOutcome.WeakPassword
                else -> RecoverPasswordOutcome.Unknown(outcome.toString())
            }
        }
    }

    /**
     * On success this returns the view rather than Unit, so the next bind step still has it as its
     * receiver; a rejected code fails with InvalidCode before any request is made.
     */
    private fun validateCode(code: String): Result<RecoverPasswordOutcome, RecoverPasswordView> = when (VerificationCodeValidator.isValidCode(code)) {
        true -> resolveView()
        false -> ResultFactory.failure(RecoverPasswordOutcome.InvalidCode)
    }

    /**
     * Same pattern as validateCode, failing with InvalidPassword.
     */
    private fun validatePassword(password: String): Result<RecoverPasswordOutcome, RecoverPasswordView> = when (PasswordValidator.isValidPassword(password)) {
        true -> resolveView()
        false -> ResultFactory.failure(RecoverPasswordOutcome.InvalidPassword)
    }

    /**
     * Tracks the cancel event even when no view is attached, then closes the view if there is one.
     */
    fun onCancel() {
        track(CancelEvent("Password Restore - Add new"), tracker)
        view?.close()

    }

    /**
     * Tracks the back event and closes the view, just as onCancel does.
     */
    fun onBack() {
        track(BackEvent("Password Restore - Add new"), tracker)
        view?.close()
    }

    /**
     * The failure type of the onSend chain: one case per view error method, plus Unknown and
     * Unavailable.
     */
    private sealed class RecoverPasswordOutcome {

        /**
         * The value defaults to empty, so showError can receive empty text.
         */
        data class Unknown(val value: String = "") : RecoverPasswordOutcome()

        object AccountNotFound : RecoverPasswordOutcome()

        object InvalidCode : RecoverPasswordOutcome()

        object InvalidPassword : RecoverPasswordOutcome()

        object ServerError : RecoverPasswordOutcome()

        object CodeExpired : RecoverPasswordOutcome()

        object WeakPassword : RecoverPasswordOutcome()

        object Unavailable : RecoverPasswordOutcome()
    }

    /**
     * Besides showing errors, the view supplies the form inputs; the presenter stores none of
     * them.
     */
    interface RecoverPasswordView : BaseView {
        val code: String
        val password: String
        val email: String

        fun showWeakPassword()

        fun showAccountNotFound()

        fun showInvalidCodeError()

        fun showInvalidPassword()

        fun showTokenExpiredError()

        fun showError(message: String)

        fun showServerError()

        fun showLoading()

        fun hideLoading()

        fun close()
    }

    fun onSend() {
        launchInMainScope {
            // Loading is shown before validation, so even a local rejection shows and then hides
            // it.
            view?.showLoading()
            // The steps run in order: view, code check, password check, then the request. Inside
            // the lambdas, code, password and email are read from the view passed along the chain.
            resolveView()
                .bind { validateCode(code) }
                .bind { validatePassword(password) }
                .sequenceSuspend {
                    recoverPassword(
                        email = email,
                        code = code,
                        password = password
                    )
                }
                .doOnResolution {
                    when (it) {
                        is Result.Success -> {
                            // On success, the result is tracked and then the screen closes; no
                            // success message is shown.
                            track(ResultEvent("Password Restore - Add new", ResultStatus.Success), tracker)
                            view?.close()
                        }
                        is Result.Failure    -> {
                            val error = it.error
                            // Every failure, including Unavailable, is tracked as Fail before it
                            // is mapped to a view call.
                            track(ResultEvent("Password Restore - Add new", ResultStatus.Fail), tracker)
                            when (error) {
                                RecoverPasswordOutcome.InvalidCode       -> view?.showInvalidCodeError()
                                RecoverPasswordOutcome.CodeExpired       -> view?.showTokenExpiredError()
                                RecoverPasswordOutcome.InvalidPassword   -> view?.showInvalidPassword()
                                RecoverPasswordOutcome.AccountNotFound   -> view?.showAccountNotFound()
                                RecoverPasswordOutcome.ServerError       -> view?.showServerError()
                                RecoverPasswordOutcome.WeakPassword      -> view?.showWeakPassword()
                                is RecoverPasswordOutcome.Unknown        -> view?.showError(error.value)
                                // no view attached, so there is nothing to show
                                RecoverPasswordOutcome
                                    .Unavailable -> this@NewPasswordPresenter.noOpBinding()
                            }
                        }
                    }
                    // Runs after both branches, so loading is hidden whether the request succeeded
                    // or failed.
                    view?.hideLoading()
                }
        }

    }

    companion object
}
