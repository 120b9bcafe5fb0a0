/*
 * Drives the sign-in screen: it reads email and password from the attached view, validates them,
 * logs in, resolves the account checkpoint, then navigates or shows an error. onLogin chains these
 * steps as Result values, so each one runs only after the one before it succeeded, and the first
 * SignInError reaches a single reporting branch. Use-case outcomes are turned into the private
 * SignInError type, which decides what the view shows or where it goes. The click handlers record
 * an analytics event and then go back or open password recovery.
 */
package signin.presentation

import analytics.event.ButtonEvent
import analytics.event.ResultEvent
import analytics.event.ResultStatus
import analytics.event.ScreenWithPropertiesEvent
import analytics.event.ScreenWithTrackingEvent
import app.account.Checkpoint
import app.deeplink.MainDestination
import app.deeplink.phoneVerificationRoute
import app.deeplink.recoverPasswordRoute
import app.ext.noOpBinding
import app.marker.LoginError
import app.marker.SealedVariantC
import app.session.usecase.LoginUseCase
import app.session.usecase.ResolveProfileStatusUseCase
import result.Result
import input.validation.EmailValidator
import input.validation.PasswordValidator
import logging.Logger
import mvp.presenter.LifecyclePresenter
import navigation.NavigationHelper
import navigation.CacheEntry
import tracking.Tracker
import tracking.track
import app.lifecycle.BaseView
import user.state.UserStateMapper

/**
 * Keeps no state of its own besides the injected collaborators. Each step asks getView again, so a
 * view that detaches mid-flow turns the result into GenericError or skips the view calls.
 */
class SignInPresenter(
    private val signInUseCase: LoginUseCase,
    private val getUserStateUseCase: ResolveProfileStatusUseCase,
    private val tracker: Tracker,
    private val getNextStepNavigationCommandUseCase: UserStateMapper<Checkpoint>
) : LifecyclePresenter<SignInPresenter.SignInView>() {

    companion object

    /**
     * Implemented by the screen: it supplies raw input, shows each validation or server failure,
     * and runs the navigation commands built here.
     */
    interface SignInView : BaseView {
        fun getEmail(): String
        fun getPassword(): String
        fun hideLoading()
        fun navigate(command: (String) -> CacheEntry)
        fun close()
        fun prepare()
        fun showEmptyEmail()
        fun showInvalidEmail()
        fun showInvalidPassword()
        fun showServerError()
        fun showAccountLocked()
        fun showError(message: String)
    }

    /**
     * Tracks a ScreenWithPropertiesEvent, pops back through NavigationHelper and closes the view.
     * It differs from onLoginAlternativeClicked only in the event type it tracks.
     */
    fun onLoginClicked() {
        track(ScreenWithPropertiesEvent("Log in"), tracker)
        NavigationHelper.goBack()
        val view = getView()
        view?.close()
    }

    fun onLoginAlternativeClicked() {
        track(ScreenWithTrackingEvent("Log in"), tracker)
        NavigationHelper.goBack()
        val view = getView()
        view?.close()
    }

    /**
     * Unlike the back handlers, this opens password recovery without calling close on the sign-in
     * view.
     */
    fun onForgotPasswordClicked() {
        track(ButtonEvent("Log in", "Forgot my password"), tracker)
        val view = getView()
        view?.navigate(recoverPasswordRoute)
    }

    /**
     * Reached when login succeeded but the checkpoint lookup failed; it opens MainDestination and
     * closes this screen.
     */
    private fun navigateToOnboarding(view: SignInView) {
        view.navigate(MainDestination.factory)
        view.close()
    }

    /**
     * Turns the resolved Checkpoint into a navigation command through the injected
     * UserStateMapper, then closes this screen.
     */
    private fun navigateToNextStep(view: SignInView, userState: Checkpoint) {
        view.navigate(getNextStepNavigationCommandUseCase.mapUserState(userState))
        view.close()
    }

    /**
     * Opens phoneVerificationRoute, passing the email and password read from the view once more.
     * It is used for VerificationRequired, not for a successful login.
     */
    private fun navigateToHomeScreen(view: SignInView) {
        val navigationCommand = phoneVerificationRoute(view.getEmail(), view.getPassword(), true)
        view.navigate(navigationCommand)
        view.close()
    }

    /**
     * Calls prepare on the view before validation starts and does nothing when no view is
     * attached.
     */
    private fun wrapView() {
        val view = getView()
        view?.prepare()
    }

    /**
     * Emptiness is checked before format, so "" gives EmptyEmail rather than InvalidEmail. A valid
     * address returns the view itself, so the caller can read the input from it.
     */
    private fun validateEmail(): Result<SignInError, SignInView> {
        val view = getView() ?: return Result.Failure(SignInError.GenericError)
        val email = view.getEmail() ?: return Result.Failure(SignInError.GenericError)
        return when {
            email.isEmpty() -> Result.Failure(SignInError.EmptyEmail)
            EmailValidator.isValidEmail(email) -> getViewResult()
            else -> Result.Failure(SignInError.InvalidEmail)
        }
    }

    /**
     * The email is checked first and the password only if the email passed, so with both fields
     * bad the user sees only the email error.
     */
    private fun validateCredentials(): Result<SignInError, SignInView> {
        val emailValidation = validateEmail()
        return if (emailValidation is Result.Success) {
            validatePassword()
        } else {
            emailValidation
        }
    }

    /**
     * There is no separate empty check here, so an empty password is judged by PasswordValidator
     * alone and becomes InvalidPassword if the validator rejects it.
     */
    private fun validatePassword(): Result<SignInError, SignInView> {
        val view = getView() ?: return Result.Failure(SignInError.GenericError)
        val password = view.getPassword() ?: return Result.Failure(SignInError.GenericError)
        return when {
            PasswordValidator.isValidPassword(password) -> getViewResult()
            else -> Result.Failure(SignInError.InvalidPassword)
        }
    }

    /**
     * Success carries the currently attached view; with no view the result is GenericError, which
     * onLogin reports without touching the view.
     */
    private fun getViewResult(): Result<SignInError, SignInView> {
        return getView()?.let { Result.Success(it) } ?: Result.Failure(SignInError.GenericError)
    }

    /**
     * Runs the resolve call inside await and keeps any failure's cause in GetUserStateError, which
     * onLogin turns into navigation to onboarding.
     */
    private suspend fun getUserState(): Result<SignInError, Checkpoint> {
        return await {
            when (val result = getUserStateUseCase.resolve()) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(SignInError.GetUserStateError(result.error))
            }
        }
    }

    /**
     * Maps each LoginError to a screen-level error. The ServerError, SessionGuardError and
     * SessionRequired variants all become ServerError, EmailVerificationRequired becomes
     * VerificationRequired, and anything unlisted becomes Unknown holding the error's toString
     * text.
     */
    private suspend fun signIn(email: String, password: String): Result<SignInError, Unit> {
        return await {
            when (val result = signInUseCase.login(email, password)) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(
                    when (result.error) {
                        is LoginError.InvalidEmail -> SignInError.InvalidEmail
                        is LoginError.ServerError -> SignInError.ServerError
                        is LoginError.SessionGuardError -> SignInError.ServerError
                        is LoginError.SessionRequired -> SignInError.ServerError
                        is LoginError.EmailVerificationRequired -> SignInError.VerificationRequired
                        is LoginError.AccountLocked -> SignInError.AccountLocked
                        else -> SignInError.Unknown(result.error.toString())
                    }
                )
            }
        }
    }

    /**
     * Entry point for the sign-in button, run inside launchInMainScope so the suspend steps can be
     * awaited in order. Example: the email "a@b" is rejected by EmailValidator, giving
     * InvalidEmail; login and the checkpoint lookup are skipped, a Fail ResultEvent is tracked,
     * the error is logged and showInvalidEmail is called.
     */
    fun onLogin() {
        launchInMainScope {
            // Each step runs only when the previous one succeeded; the first failure is reported below.
            val viewValidationResult = getViewResult()

            // prepare runs only with an attached view; otherwise GenericError passes through every
            // later step.
            if (viewValidationResult is Result.Success) {
                wrapView()
            }

            val credentialsValidation = if (viewValidationResult is Result.Success) {
                validateCredentials()
            } else {
                viewValidationResult
            }

            val signInResult = when (credentialsValidation) {
                is Result.Success -> {
                    // A successful validation holds the view, so email and password are read from
                    // it once more here.
                    signIn(
                        credentialsValidation.value.getEmail(),
                        credentialsValidation.value.getPassword()
                    )
                }
                is Result.Failure -> Result.Failure(credentialsValidation.error)
            }

            // The checkpoint lookup happens only after a successful login; a login or validation
            // failure is passed on unchanged.
            val userStateResult = when (signInResult) {
                is Result.Success -> getUserState()
                is Result.Failure -> Result.Failure(signInResult.error)
            }

            when (userStateResult) {
                is Result.Success -> {
                    // Success is tracked before navigating; if the view detached meanwhile, the
                    // event is still recorded but nothing navigates.
                    track(ResultEvent("Log in", ResultStatus.Success), tracker)
                    getView()?.let { view ->
                        navigateToNextStep(view, userStateResult.value)
                    }
                }
                is Result.Failure -> {
                    // Every failure, plain validation errors included, is tracked as a failed
                    // login and logged before the view's reaction is chosen.
                    track(ResultEvent("Log in", ResultStatus.Fail), tracker)
                    Logger.error("Error on login process: ${userStateResult.error}")
                    val view = getView()
                    // GetUserStateError and VerificationRequired navigate away and close the
                    // screen instead of showing a message, and GenericError goes to noOpBinding
                    // with no view call.
                    when (userStateResult.error) {
                        is SignInError.GenericError -> this@SignInPresenter.noOpBinding()
                        is SignInError.EmptyEmail -> view?.showEmptyEmail()
                        is SignInError.InvalidEmail -> view?.showInvalidEmail()
                        is SignInError.InvalidPassword -> view?.showInvalidPassword()
                        is SignInError.ServerError -> view?.showServerError()
                        is SignInError.AccountLocked -> view?.showAccountLocked()
                        is SignInError.GetUserStateError -> view?.let { navigateToOnboarding(it) }
                        is SignInError.VerificationRequired -> view?.let { navigateToHomeScreen(it) }
                        is SignInError.Unknown -> view?.showError((userStateResult.error as SignInError.Unknown).value)
                    }
                }
            }
            // Runs after every outcome, success or failure, as long as a view is still attached.
            getView()?.hideLoading()
        }
    }

    /**
     * Closed set of outcomes the screen reacts to. A new subclass needs its own branch in
     * onLogin's when, or it gets no view reaction.
     */
    private sealed class SignInError {
        object GenericError : SignInError()
        object EmptyEmail : SignInError()
        object InvalidEmail : SignInError()
        object InvalidPassword : SignInError()
        object ServerError : SignInError()
        object AccountLocked : SignInError()
        object VerificationRequired : SignInError()
        /**
         * The wrapped cause is never read by the presenter, but it still shows up in the logged
         * message through the data class toString.
         */
        data class GetUserStateError(private val userStateError: SealedVariantC) : SignInError()
        data class Unknown(val value: String) : SignInError()
    }
}
