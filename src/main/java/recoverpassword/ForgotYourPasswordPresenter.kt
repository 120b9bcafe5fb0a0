/*
 * Drives the forgot-password screen. Close and back only log an analytics event and close the
 * view, while onSend runs a chain of Result steps in the main scope. Each step runs only when the
 * previous one succeeded: the view must be attached, the entered email must pass EmailValidator,
 * the view is checked again, and then the reset use case runs with the view's email. Success
 * tracks a success event and moves to the next screen. Any failure is a RecoverPassword case,
 * which tracks a fail event and picks the error the view shows.
 */
package recoverpassword

import analytics.Analytics
import analytics.event.ResultEvent
import analytics.event.ResultStatus
import analytics.event.ScreenWithPropertiesEvent
import analytics.event.ScreenWithTrackingEvent
import tracking.Tracker
import app.ext.noOpBinding
import app.state2.Status
import input.validation.EmailValidator
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import password.reset.ForgotPasswordUseCase
import result.Result
import result.asFailure
import result.asSuccess

/**
 * This presenter handles the screen where the user can input email to restore password.
 */
internal class ForgotYourPasswordPresenter(
    private val recoverPasswordUseCase: ForgotPasswordUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<ForgotYourPasswordPresenter.ForgotYourPasswordView>() {

    fun onCloseClicked() {
        // Close and back send different event types for the same screen name.
        Analytics.track(ScreenWithPropertiesEvent(screen = SCREEN_NAME), tracker)
        view?.close()
    }

    fun onBackClicked() {
        Analytics.track(ScreenWithTrackingEvent(screen = SCREEN_NAME), tracker)
        view?.close()
    }

    fun onSend() {
        launchInMainScope {
            // A detached view stops the chain here as SessionExpired, so no validation, network
            // call or view update follows.
            val sendResult = when (val cachedResult = resolveCachedResult()) {
                is Result.Success -> resolveSendResult()
                is Result.Failure -> cachedResult
            }
            val recoverResult = when (sendResult) {
                is Result.Success -> recoverPassword(sendResult.value.email)
                is Result.Failure -> sendResult
            }
            when (recoverResult) {
                is Result.Success -> onResult()
                is Result.Failure -> onFailureResult(recoverResult.error)
            }
        }
    }

    private fun resolveCachedResult(): Result<RecoverPassword, ForgotYourPasswordView> {
        // Copied to a local so the non-null smart cast holds, since view is a property that can
        // change between reads.
        val view = view
        if (view != null) {
            return view.asSuccess()
        }
        return RecoverPassword.SessionExpired.asFailure()
    }

    private fun resolveSendResult(): Result<RecoverPassword, ForgotYourPasswordView> {
        // A valid email repeats the attached-view check, so a view detached in between ends as
        // SessionExpired rather than InvalidInput.
        val isValidEmail = EmailValidator.isValidEmail(view?.email)
        if (isValidEmail) {
            return resolveCachedResult()
        }
        return RecoverPassword.InvalidInput.asFailure()
    }

    /**
     * The use case runs through await so the network call stays off the main scope,
     * and failures are mapped to RecoverPassword.
     */
    private suspend fun recoverPassword(email: String) = await {
        when (val result = recoverPasswordUseCase.execute(email)) {
            is Result.Success -> result.value.asSuccess()
            is Result.Failure -> result.error.resolveError().asFailure()
        }
    }

    /**
     * Maps the use case's Status to a RecoverPassword case; any status other than Active, Expired
     * or Closed becomes UnknownError.
     */
    private fun Status.resolveError() = when (this) {
        Status.Active -> RecoverPassword.InvalidInput
        Status.Expired -> RecoverPassword.ServerError
        Status.Closed -> RecoverPassword.NetworkError
        else -> RecoverPassword.UnknownError
    }

    private fun onResult() {
        Analytics.track(ResultEvent(screen = SCREEN_NAME, result = ResultStatus.Success), tracker)
        view?.next()
    }

    private fun onFailureResult(result: RecoverPassword) {
        Analytics.track(ResultEvent(screen = SCREEN_NAME, result = ResultStatus.Fail), tracker)
        // Lists every RecoverPassword case, so a newly added case must also be handled here.
        when (result) {
            RecoverPassword.InvalidInput -> view?.showEmptyEmailError()
            RecoverPassword.NetworkError -> view?.showUnknownAccountError()
            RecoverPassword.ServerError -> view?.showTooManyAttemptsError()
            // SessionExpired means no view is attached, so only the fail event is tracked.
            RecoverPassword.SessionExpired -> noOpBinding()
            RecoverPassword.UnknownError -> view?.showGenericError()
        }
    }

    companion object {
        /**
         * Screen name sent with every analytics event this presenter tracks.
         */
        private const val SCREEN_NAME = "Restore Password"
    }

    /**
     * Supported operations with the Forgot your password screen.
     */
    interface ForgotYourPasswordView : BaseView {
        /**
         * Shows an error when the input is wrong.
         */
        fun showEmptyEmailError()

        /**
         * Shows that the account does not exist.
         */
        fun showUnknownAccountError()

        /**
         * Shows that there were too many attempts.
         */
        fun showTooManyAttemptsError()

        /**
         * Shows unknown error to the user.
         */
        fun showGenericError(message: String = "")

        /**
         * Close the screen.
         */
        fun close()

        /**
         * Navigates to the next screen.
         */
        fun next()

        /**
         * Gets the entered email of the user.
         */
        val email: String
    }

    /**
     * Closed set of failure outcomes shared by the send chain and the Status mapping; each case is
     * a singleton object.
     */
    private sealed class RecoverPassword {
        object NetworkError : RecoverPassword()
        object ServerError : RecoverPassword()
        object InvalidInput : RecoverPassword()
        object SessionExpired : RecoverPassword()
        object UnknownError : RecoverPassword()
    }
}
