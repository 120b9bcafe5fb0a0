/*
 * Drives a sign-up screen through its attached view. On attach it shows or hides the
 * invitation-code field by a feature flag and loads country codes sorted by name. On save it runs
 * a flatMap chain of Result validators that each hand the current view to the next step, then
 * registers and logs in through await. The first failure stops the chain and is turned into
 * exactly one view error method. All view access goes through the nullable view, so after detach
 * the steps yield ViewDetached or do nothing.
 */
package signup.presentation

import analytics.Analytics
import analytics.event.ButtonEvent
import analytics.event.LegalLink
import analytics.event.ResultEvent
import analytics.event.ResultStatus
import analytics.event.ScreenWithPropertiesEvent
import analytics.event.ScreenWithTrackingEvent
import analytics.event.UrlOpenedEvent
import analytics.result.SignUpResultEvent
import analytics.signup.ContinueEvent
import analytics.signup.MarketingOptInToggledEvent
import analytics.signup.PrivacyPolicyToggledEvent
import analytics.signup.TermsToggledEvent
import app.config3.requireFeatures
import app.country.CountryCode
import app.country.CountryCodes
import app.deeplink.MainDestination
import app.deeplink.phoneVerificationRoute
import app.deeplink.SignInEmailDeeplink
import app.deeplink.WebViewDeeplink
import app.device.LocaleProvider
import app.ext.noOp
import app.history.BookingsUseCase
import app.legal.LegalLinkProvider
import app.legal.UserDataUseCase
import app.marker.LoginError
import app.session.usecase.LoginUseCase
import java.text.Normalizer
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.NavigationHelper
import navigation.CacheEntry
import result.Result
import result.ResultFactory
import result.flatMap
import result.mapError
import result.recover
import result.sequenceSuspend
import signup.LegalDocument
import signup.SignUpField
import signup.SignUpRequest
import signup.ValidationResult
import tracking.Tracker
import input.validation.EmailValidator
import input.validation.PasswordValidator
import input.validation.PhoneNumberValidator

/**
 * Both coroutine scopes go to LifecyclePresenter. The use cases and the locale provider are
 * reached only through the suspend helpers below, and the tracker is passed to every
 * Analytics.track call.
 */
class SignUpPresenter(
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val signUpUseCase: UserDataUseCase,
    private val signInUseCase: LoginUseCase,
    private val getCountryCodesUseCase: BookingsUseCase,
    private val getLegalUrlUseCase: LegalLinkProvider,
    private val localizationProvider: LocaleProvider,
    private val tracker: Tracker
) : LifecyclePresenter<SignUpPresenter.SignUpView>(mainScope, backgroundScope) {

    /**
     * The empty check runs first, so "" gives EmptyEmail and never reaches the validator. A valid
     * email still fails with ViewDetached if the view has gone.
     */
    private fun validateEmail(email: String): Result<SignUpError, SignUpView> {
        return when {
            email.isEmpty() -> ResultFactory.failure(SignUpError.EmptyEmail)
            EmailValidator.isValidEmail(email) -> viewResult()
            else -> ResultFactory.failure(SignUpError.InvalidEmail)
        }
    }

    private fun validateEmailConfirmation(
        email: String,
        confirmEmail: String
    ): Result<SignUpError, SignUpView> {
        return if (email == confirmEmail) viewResult()
        else ResultFactory.failure(SignUpError.PasswordMismatch)
    }

    /**
     * Terms are checked before privacy, so when both are unticked only TermsNotAccepted is
     * reported.
     */
    private fun validateTermsAndPrivacy(
        termsAndConditions: Boolean,
        privacyPolicy: Boolean
    ): Result<SignUpError, SignUpView> = when {
        !termsAndConditions -> ResultFactory.failure(SignUpError.TermsNotAccepted)
        !privacyPolicy -> ResultFactory.failure(SignUpError.PrivacyNotAccepted)
        else -> viewResult()
    }

    /**
     * The feature flag is read on every call. With the flag off, any value, including null,
     * passes.
     */
    private fun validateInvitationCode(invitationCode: String?): Result<SignUpError, SignUpView> {
        val isInvitationCodeEnabled = requireFeatures().isInvitationCodeEnabled

        return when {
            // Fails only when both hold: the flag is on and the code is null or "". The infix
            // `and` evaluates both sides.
            invitationCode.isNullOrEmpty() and isInvitationCodeEnabled -> ResultFactory.failure(
                SignUpError.InvitationCodeRequired
            )
            else -> viewResult()
        }
    }

    /**
     * Same order as the email check: empty gives EmptyPassword, then the validator decides between
     * success and InvalidPassword.
     */
    private fun validatePassword(password: String): Result<SignUpError, SignUpView> {
        return when {
            password.isEmpty() -> ResultFactory.failure(SignUpError.EmptyPassword)
            PasswordValidator.isValidPassword(password) -> viewResult()
            else -> ResultFactory.failure(SignUpError.InvalidPassword)
        }
    }

    /**
     * The empty check comes first here too. PhoneNumberValidator decides the rest.
     */
    private fun validatePhoneNumber(phoneNumber: String): Result<SignUpError, SignUpView> =
        when {
            phoneNumber.isEmpty() -> ResultFactory.failure(SignUpError.EmptyPhoneNumber)
            PhoneNumberValidator.isValidPhoneNumber(phoneNumber) -> viewResult()
            else -> ResultFactory.failure(SignUpError.InvalidPhoneNumber)
        }

    /**
     * Sits at the head of the validation chain, so the keyboard is hidden before any error is
     * shown.
     */
    private fun dismissAndValidate(): Result<SignUpError, SignUpView> {
        view?.dismissKeyboard()
        return viewResult()
    }

    /**
     * Every validator ends here on success, so the next flatMap lambda gets the live view as `it`.
     * A null view turns into ViewDetached instead.
     */
    private fun viewResult(): Result<SignUpError, SignUpView> =
        view?.let { ResultFactory.success(it) } ?: ResultFactory.failure(
            SignUpError.ViewDetached
        )

    private fun validateFields(): Result<SignUpError, SignUpView> {
        // `== true` treats a null view as no missing field. viewResult then reports ViewDetached
        // instead.
        val hasRequiredFieldsError = view?.hasEmptyFirstName == true || view?.hasEmptyLastName == true

        return if (hasRequiredFieldsError) {
            ResultFactory.failure(SignUpError.RequiredFieldsMissing)
        } else {
            viewResult()
        }
    }

    /**
     * Names are sorted after NFD normalization, which splits accented letters into a base letter
     * plus a mark. For example, "Åland" sorts beside other names starting with "A" rather than
     * after "Z".
     */
    private suspend fun fetchCountryCodes() {
        when (val payload = requestCountryCodes()) {
            is Result.Success ->
                view?.showCountryCodes(
                    payload.value.sortedBy { Normalizer.normalize(it.countryName, Normalizer.Form.NFD) }
                )
            is Result.Failure -> {
                // A failure is only logged. The view gets no error and no list.
                Logger.log(payload.error.toString())
                noOp()
            }
        }
    }

    /**
     * Sign-up runs first, and sign-in runs only if sign-up succeeds. A failure is mapped by its
     * type to a SignUpError as listed in the when, and any other type becomes Unknown with its
     * default empty value.
     */
    private suspend fun saveAccount(view: SignUpView): Result<SignUpError, ValidationResult> =
        await {
            signUp(view).sequenceSuspend { signIn(view) }
                .mapError {
                    when (it) {
                        is SignUpField.EmailField -> SignUpError.NetworkError
                        is SignUpField.PhoneField -> SignUpError.InvalidPhoneNumber
                        is SignUpField.CountryCodeField -> SignUpError.EmailAlreadyRegistered
                        is SignUpField.PasswordField -> SignUpError.InvalidEmail
                        is SignUpField.LocalizationField -> SignUpError.RateLimited
                        is SignUpField.InvitationCodeField -> SignUpError.ServerError
                        else -> SignUpError.Unknown()
                    }
                }
        }

    /**
     * The getBookings call is what supplies the country code list here.
     */
    private suspend fun requestCountryCodes(): Result<CountryCodes, List<CountryCode>> =
        await { getCountryCodesUseCase.getBookings() }

    /**
     * The URL is fetched again on every legal-link click and is not cached.
     */
    private suspend fun requestLegalUrl(document: LegalDocument): Result<SignUpField, String> =
        await { getLegalUrlUseCase.getLegalUrl(document) }

    private suspend fun signUp(view: SignUpView): Result<SignUpField, Unit> =
        await {
            // The request is built positionally from the current view fields plus the device
            // locale tag, so the argument order must match the SignUpRequest constructor.
            signUpUseCase.updateUserData(
                SignUpRequest(
                    view.email,
                    view.password,
                    view.firstName,
                    view.phoneNumber,
                    view.invitationCode,
                    localizationProvider.localeTag(),
                    view.isTermsAndConditionsAccepted,
                    view.isPrivacyPolicyAccepted,
                    view.isMarketingOptIn
                )
            )
        }

    /**
     * A successful login gives Valid. LoginError.EmailVerificationRequired is turned into a success
     * with Invalid, which sends the user on to phone verification. Every other login failure is
     * passed on as it is.
     */
    private suspend fun signIn(view: SignUpView) = await {
        signInUseCase.login(view.email, view.password)
            .flatMap { ResultFactory.success<ValidationResult>(ValidationResult.Valid) }
            .recover { left ->
                if (left == LoginError.EmailVerificationRequired) {
                    ResultFactory.success<ValidationResult>(ValidationResult.Invalid)
                } else ResultFactory.failure(
                    left
                )
            }
    }

    /**
     * Runs on every attach, not only the first, because firstAttach is not checked. The invitation
     * field is toggled before the country codes are awaited.
     */
    override fun onViewAttached(firstAttach: Boolean) {
        launchInMainScope {
            showInvitationCodeField()
            fetchCountryCodes()
        }
    }

    /**
     * The flag is read fresh here. validateInvitationCode reads it again on save, so the visible
     * field and the requirement follow the same config.
     */
    private fun showInvitationCodeField() {
        val isInvitationCodeEnabled = requireFeatures().isInvitationCodeEnabled

        if (isInvitationCodeEnabled) {
            view?.showInvitationCodeField()
        } else {
            view?.hideInvitationCodeField()
        }
    }

    /**
     * Differs from onBackClicked only in the event type: ScreenWithPropertiesEvent here.
     */
    fun onBackPressed() {
        Analytics.track(ScreenWithPropertiesEvent(SCREEN_NAME), tracker)
        NavigationHelper.goBack()
        view?.closeScreen()
    }

    /**
     * Sends ScreenWithTrackingEvent, then goes back and closes the screen.
     */
    fun onBackClicked() {
        Analytics.track(ScreenWithTrackingEvent(SCREEN_NAME), tracker)
        NavigationHelper.goBack()
        view?.closeScreen()
    }

    /**
     * Only tracks the event, with the first name, and hides the keyboard. Nothing is validated or
     * saved here.
     */
    fun onContinueClicked() {
        view?.let {
            Analytics.track(ContinueEvent(SCREEN_NAME, it.firstName), tracker)
            it.dismissKeyboard()
        }
    }

    /**
     * The screen is closed before navigating. The current email is passed to the sign-in deeplink.
     */
    fun onLoginClicked() {
        view?.let {
            Analytics.track(ButtonEvent(SCREEN_NAME, "Go To Login"), tracker)
            it.closeScreen()
            it.navigateTo(SignInEmailDeeplink(it.email))
        }
    }

    /**
     * No analytics event is sent here. The view is closed after navigation is requested.
     */
    fun onLogoutClicked() {
        view?.navigateTo(MainDestination.factory)
        view?.closeScreen()
    }

    /**
     * Only tracked. It has no navigation or view effect.
     */
    fun onCancelClicked() {
        Analytics.track(ButtonEvent(SCREEN_NAME, "Cancel"), tracker)
    }

    /**
     * Only acceptance is tracked. Unticking sends nothing.
     */
    fun onPrivacyPolicyToggled(accepted: Boolean) {
        if (accepted) {
            Analytics.track(PrivacyPolicyToggledEvent(SCREEN_NAME), tracker)
        }
    }

    fun onTermsToggled(accepted: Boolean) {
        if (accepted) {
            Analytics.track(TermsToggledEvent(), tracker)
        }
    }

    /**
     * The URL-opened event is tracked only after the URL has been fetched. A failed fetch shows
     * the generic error with its default empty message.
     */
    fun onPrivacyPolicyClicked() {
        launchInMainScope {
            when (val payload = requestLegalUrl(LegalDocument.PRIVACY_POLICY)) {
                is Result.Success -> {
                    Analytics.track(
                        UrlOpenedEvent(SCREEN_NAME, LegalLink.PRIVACY_POLICY), tracker
                    )
                    view?.navigateTo(WebViewDeeplink(payload.value))
                }
                is Result.Failure -> view?.showGenericError()
            }
        }
    }

    /**
     * showProgress and hideProgress bracket the whole chain in the same coroutine, so progress is
     * hidden after the save finishes or after the first validation error. Validator order decides
     * which error is shown: an empty email plus an empty password shows only the email error.
     */
    fun onSave() {
        launchInMainScope {
            view?.showProgress()
            viewResult()
                .flatMap { dismissAndValidate() }
                .flatMap { validateEmail(it.email) }
                .flatMap { validateEmailConfirmation(it.email, it.confirmEmail) }
                .flatMap { validatePassword(it.password) }
                .flatMap { validateFields() }
                .flatMap { validatePhoneNumber(it.phoneNumber) }
                .flatMap { validateInvitationCode(it.invitationCode) }
                .flatMap { validateTermsAndPrivacy(it.isTermsAndConditionsAccepted, it.isPrivacyPolicyAccepted) }
                .sequenceSuspend { saveAccount(this) }
                .fold(success = {
                    Analytics.track(SignUpResultEvent(SCREEN_NAME, ResultStatus.Success), tracker)

                    when (it) {
                        // Valid means both sign-up and login succeeded. Invalid comes from signIn
                        // when the email still needs verification, and leads to phone
                        // verification.
                        ValidationResult.Valid -> view?.showSignUpSuccess()
                        ValidationResult.Invalid -> {
                            navigateToNext()
                            view?.closeScreen()
                        }
                    }
                }, failure = {
                    Analytics.track(ResultEvent(SCREEN_NAME, ResultStatus.Fail), tracker)

                    when (it) {
                        SignUpError.EmptyEmail -> view?.showEmptyEmailError()
                        SignUpError.InvalidEmail -> view?.showInvalidEmailError()
                        SignUpError.PasswordMismatch -> view?.showPasswordMismatchError()
                        SignUpError.EmptyPassword -> view?.showEmptyPasswordError()
                        SignUpError.InvalidPassword -> view?.showInvalidPasswordError()
                        SignUpError.RequiredFieldsMissing -> view?.showRequiredFieldsError()
                        SignUpError.EmptyPhoneNumber -> view?.showEmptyPhoneError()
                        SignUpError.InvalidPhoneNumber -> view?.showInvalidPhoneError()
                        SignUpError.NetworkError -> view?.showNetworkError()
                        // This is where the EmailAlreadyRegistered mapping from saveAccount ends
                        // up, shown with showServerError.
                        SignUpError.EmailAlreadyRegistered -> view?.showServerError()
                        SignUpError.TermsNotAccepted -> view?.showTermsError()
                        SignUpError.PrivacyNotAccepted -> view?.showPrivacyError()
                        SignUpError.InvitationCodeRequired -> view?.showInvitationCodeError()
                        // RateLimited, produced by saveAccount, is shown with
                        // showAccountExistsError. ServerError on the next line is shown with
                        // showIncompleteError.
                        SignUpError.RateLimited -> view?.showAccountExistsError()
                        SignUpError.ServerError -> view?.showIncompleteError()
                        // With no view attached there is nothing to show.
                        SignUpError.ViewDetached -> noOp()
                        is SignUpError.Unknown -> view?.showGenericError()
                    }
                })
            view?.hideProgress()
        }
    }

    /**
     * Passes the email and password from the view along with a false flag into the route.
     */
    private fun navigateToNext() {
        view?.let {
            it.navigateTo(phoneVerificationRoute(it.email, it.password, false))
        }
    }

    /**
     * As with the other toggles, only the accepted state is tracked.
     */
    fun onMarketingOptInToggled(accepted: Boolean) {
        if (accepted) {
            Analytics.track(MarketingOptInToggledEvent(), tracker)
        }
    }

    /**
     * Mirrors onPrivacyPolicyClicked but uses the terms document and the terms link event.
     */
    fun onTermsAndConditionsClicked() {
        launchInMainScope {
            when (val payload = requestLegalUrl(LegalDocument.TERMS_AND_CONDITIONS)) {
                is Result.Success -> {
                    Analytics.track(
                        UrlOpenedEvent(SCREEN_NAME, LegalLink.TERMS_AND_CONDITIONS), tracker
                    )
                    view?.navigateTo(WebViewDeeplink(payload.value))
                }
                is Result.Failure -> view?.showGenericError()
            }
        }
    }

    companion object {
        /**
         * Shared screen label sent with every analytics event from this presenter.
         */
        private const val SCREEN_NAME = "Register - Step 01"
    }

    /**
     * Each subtype is shown by exactly one branch of the failure handling in onSave. The objects
     * match by identity, and Unknown matches with an `is` check.
     */
    sealed class SignUpError {

        object NetworkError : SignUpError()
        object PasswordMismatch : SignUpError()
        object RequiredFieldsMissing : SignUpError()
        object EmptyEmail : SignUpError()
        object InvitationCodeRequired : SignUpError()
        object EmptyPassword : SignUpError()
        object EmptyPhoneNumber : SignUpError()
        object InvalidEmail : SignUpError()
        object RateLimited : SignUpError()
        object EmailAlreadyRegistered : SignUpError()
        object InvalidPassword : SignUpError()
        object InvalidPhoneNumber : SignUpError()
        object ServerError : SignUpError()
        object ViewDetached : SignUpError()
        object PrivacyNotAccepted : SignUpError()
        object TermsNotAccepted : SignUpError()

        /**
         * A data class, so the when in onSave has to match it by type. The value is private and
         * defaults to "".
         */
        data class Unknown(private val value: String = "") : SignUpError()
    }

    /**
     * Every property is read at the moment a validator or request needs it, so saveAccount sends
     * what the view holds then.
     */
    interface SignUpView : BaseView {

        val isTermsAndConditionsAccepted: Boolean
        val isPrivacyPolicyAccepted: Boolean
        val isMarketingOptIn: Boolean

        val firstName: String
        val email: String
        val password: String
        val confirmEmail: String
        val phoneNumber: String
        val hasEmptyFirstName: Boolean
        val hasEmptyLastName: Boolean
        val invitationCode: String?

        fun navigateTo(destination: (String) -> CacheEntry)

        fun showInvalidEmailError()
        fun showServerError()
        fun showSignUpSuccess()
        fun showInvalidPasswordError()
        fun showCountryCodes(countryCodes: List<CountryCode>)
        fun showRequiredFieldsError()
        fun showEmptyEmailError()
        fun dismissKeyboard()
        fun closeScreen()
        fun showPasswordMismatchError()
        fun showEmptyPasswordError()
        fun showProgress()
        fun showInvitationCodeError()
        fun hideProgress()
        fun showTermsError()
        fun showNetworkError()
        fun showEmptyPhoneError()
        fun hideInvitationCodeField()
        fun showInvitationCodeField()
        fun showInvalidPhoneError()
        fun showPrivacyError()
        fun showAccountExistsError()
        fun showIncompleteError()
        /**
         * The default empty message is used by every call in this presenter.
         */
        fun showGenericError(message: String = "")
    }
}
