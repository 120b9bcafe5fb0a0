/*
 * Runs the verification step of sign-up. When the code input changes, it chains four stages: view
 * lookup, code check, sign-up confirmation and sign-in. A failing stage's PresenterError is passed
 * through unchanged to the end. Success records analytics, navigates to profile creation and
 * closes the screen, while each failure is logged and routed to one view error method. Code
 * resends happen when the screen becomes visible after a verification was sent, or on request.
 * Every view access goes through the nullable view, so a detached screen quietly ends or skips
 * work.
 */
package phoneverification

import analytics.Analytics
import analytics.event.ButtonEvent
import analytics.event.ResultEvent
import analytics.event.ResultStatus
import analytics.event.ScreenWithPropertiesEvent
import analytics.event.ScreenWithTrackingEvent
import tracking.Tracker
import app.deeplink.CreateProfileDeeplink
import app.ext.noOp
import app.session.usecase.LoginUseCase
import app.state6.Choice
import app.state6.ViewState
import auth.ConfirmEmailUseCase
import auth.SendEmailCodeUseCase
import result.Result
import result.ResultFactory
import input.validation.VerificationCodeValidator
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.NavigationHelper
import navigation.CacheEntry as Deeplink

class PhoneVerificationPresenter(
  private val confirmSignUpUseCase: ConfirmEmailUseCase,
  private val sendConfirmationCodeUseCase: SendEmailCodeUseCase,
  private val signInUseCase: LoginUseCase,
  private val tracker: Tracker
) : LifecyclePresenter<PhoneVerificationPresenter.PhoneVerificationView>() {
  companion object {
    private const val SCREEN_NAME = "Register - Phone Verification"
  }

  /**
   * Use-case failures are translated into these variants, and onCodeChanged maps each variant back
   * to a view reaction.
   */
  sealed class PresenterError {
    object CodeExpiredError : PresenterError()
    object NetworkError : PresenterError()
    object InvalidCodeError : PresenterError()
    object SessionExpiredError : PresenterError()
    object NoSessionError : PresenterError()
    data class SignInError(val value: String = "") : PresenterError()
    data class Unknown(val value: String = "") : PresenterError()
  }

  /**
   * A code the validator rejects yields SessionExpiredError, which onCodeChanged handles without
   * showing anything.
   */
  private fun validateCode(code: String): Result<PresenterError, PhoneVerificationView> = when {
    VerificationCodeValidator.isValidCode(code) -> getViewResult()
    else -> ResultFactory.failure(PresenterError.SessionExpiredError)
  }

  /**
   * Becoming visible resends only if the view reports a verification already sent, and passes
   * false so no resend-button analytics event is recorded.
   */
  fun onVisibilityChanged(visible: Boolean) {
    if (visible) {
      if (view?.isVerificationSent() == true) {
        resendCode(false)
      } else {
        noOp()
      }
    }
  }

  fun onBackClicked() {
    // Back and cancel record different screen event types before the same close.
    Analytics.track(ScreenWithPropertiesEvent(SCREEN_NAME), tracker)
    view?.close()
  }

  fun onCancelClicked() {
    Analytics.track(ScreenWithTrackingEvent(SCREEN_NAME), tracker)
    view?.close()
  }

  private suspend fun confirmSignUp(
    phoneNumber: String,
    verificationCode: String
  ): Result<PresenterError, PhoneVerificationView> = await {
    when (
      val result =
        confirmSignUpUseCase.confirm(phoneNumber, verificationCode)
    ) {
      is Result.Success -> getViewResult()
      is Result.Failure -> {
        // This when is an expression with no else, so these four ViewState branches must cover
        // every value of the error.
        val error = when (result.error) {
          is ViewState.Loading -> PresenterError.InvalidCodeError
          is ViewState.Idle -> PresenterError.CodeExpiredError
          is ViewState.Error -> PresenterError.NetworkError
          is ViewState.Done -> PresenterError.Unknown(result.error.toString())
        }
        ResultFactory.failure(error)
      }
    }
  }

  /**
   * Success is passed through as is, and only the failure side is re-wrapped.
   */
  private suspend fun resendConfirmationCode(phoneNumber: String): Result<PresenterError, Unit> = await {
    when (
      val result =
        sendConfirmationCodeUseCase.sendCode(phoneNumber)
    ) {
      is Result.Success -> Result.Success(result.value)
      is Result.Failure -> {
        // Only Choice.Second counts as a network problem; any other error becomes Unknown carrying
        // its string form.
        val error = when (result.error) {
          is Choice.Second -> PresenterError.NetworkError
          else -> PresenterError.Unknown(result.error.toString())
        }
        Result.Failure(error)
      }
    }
  }

  /**
   * Every login failure, whatever its cause, becomes SignInError with the error's string form as
   * its message.
   */
  private suspend fun signIn(phoneNumber: String, password: String): Result<PresenterError, Unit> = await {
    when (val result = signInUseCase.login(phoneNumber, password)) {
      is Result.Success -> Result.Success(result.value)
      is Result.Failure -> Result.Failure(PresenterError.SignInError(result.error.toString()))
    }
  }

  /**
   * A missing view becomes NoSessionError, so chains started without a view stop at their first
   * step.
   */
  private fun getViewResult(): Result<PresenterError, PhoneVerificationView> = view?.let { ResultFactory.success(it) } ?: ResultFactory.failure(
    PresenterError.NoSessionError
  )

  /**
   * Back and close only ask the view to confirm; the actual close comes through onBackClicked or
   * onCancelClicked.
   */
  fun onBackPressed() {
    view?.confirmBack()
  }

  fun onCloseClicked() {
    view?.confirmCancel()
  }

  fun onCodeChanged() {
    // Loading is shown first and hidden at the end on both outcomes.
    launchInMainScope {
      view?.showLoading()
      // Each step runs only while the previous one succeeded
      val codeResult = when (val viewResult = getViewResult()) {
        is Result.Success -> validateCode(viewResult.value.getVerificationCode())
        is Result.Failure -> viewResult
      }
      // The phone number and code are read again from the view that passed validation, not cached
      // earlier.
      val confirmResult = when (codeResult) {
        is Result.Success -> confirmSignUp(codeResult.value.getPhoneNumber(), codeResult.value.getVerificationCode())
        is Result.Failure -> codeResult
      }
      val signInResult = when (confirmResult) {
        is Result.Success -> signIn(confirmResult.value.getPhoneNumber(), confirmResult.value.getPassword())
        is Result.Failure -> confirmResult
      }
      when (signInResult) {
        is Result.Success -> {
          Analytics.track(ResultEvent(SCREEN_NAME, ResultStatus.Success), tracker)
          // Navigation is requested before close, so the profile-creation destination is set while
          // the view still exists.
          view?.navigate(CreateProfileDeeplink)
          view?.close()
        }
        is Result.Failure -> {
          val error = signInResult.error
          Logger.error("Error on phone verification: $error")
          Analytics.track(ResultEvent(SCREEN_NAME, ResultStatus.Fail), tracker)
          // SessionExpiredError and NoSessionError show nothing, so an invalid code or a missing
          // view only hides the loading.
          when (error) {
            PresenterError.CodeExpiredError -> view?.showCodeExpiredError()
            PresenterError.InvalidCodeError -> view?.showInvalidCodeError()
            is PresenterError.Unknown -> view?.showGenericError(error.value)
            PresenterError.NetworkError -> view?.showNetworkError()
            is PresenterError.SignInError -> view?.showSignInError(error.value)
            PresenterError.SessionExpiredError -> this@PhoneVerificationPresenter.noOp()
            PresenterError.NoSessionError -> this@PhoneVerificationPresenter.noOp()
          }
        }
      }
      view?.hideLoading()
    }
  }

  /**
   * Returns null when there is no view.
   */
  fun resetInput() = view?.requestFocus()

  interface PhoneVerificationView : BaseView {
    fun getVerificationCode(): String
    fun getPassword(): String
    fun getPhoneNumber(): String
    fun confirmBack()
    fun showInvalidCodeError()
    fun showCodeExpiredError()
    fun showResendError()
    fun showNetworkError()
    fun showLoading()
    fun hideLoading()
    fun requestFocus()
    fun showSignInError(message: String)
    fun confirmCancel()
    // Takes a function from String to Deeplink rather than a ready Deeplink value.
    fun navigate(destination: (String) -> Deeplink)
    fun close()
    fun isVerificationSent(): Boolean
    fun showGenericError(message: String = "")
  }

  /**
   * byUser defaults to true, so only the automatic resend from onVisibilityChanged skips
   * analytics.
   */
  fun resendCode(byUser: Boolean = true) {
    launchInMainScope {
      if (byUser) Analytics.track(ButtonEvent(screen = SCREEN_NAME, view = "Resend Code"), tracker) else this@PhoneVerificationPresenter.noOp()
      // Without a view, nothing is sent and the launch ends early.
      val currentView = view ?: return@launchInMainScope
      // A successful send only logs, and the view is not notified.
      when (val result = resendConfirmationCode(currentView.getPhoneNumber())) {
        is Result.Success -> Logger.info("Verification code sent")
        is Result.Failure -> if (result.error is PresenterError.NetworkError) currentView.showResendError() else currentView.showGenericError()
      }
    }
  }
}
