package createprofile.presentation

import analytics.Analytics
import analytics.event.ResultEvent
import analytics.event.ResultStatus
import app.domain.profile.AppConfigProvider
import app.domain.profile.ProfileLoader
import app.ext.noOpBinding
import app.ext.withDateAtMidnight
import app.profile.model.Profile
import app.profile.model.ProfileFieldConfiguration
import app.profile.model.ProfileFieldType
import app.profile.model.ValidationState
import date.format.DateFormatter
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.CacheEntry
import result.Result
import result.Result.Failure
import result.Result.Success
import result.andIfSuccess
import result.failure
import result.success
import tracking.Tracker
import java.util.Calendar
import java.util.Date

/**
 * Collects profile data from the view, validates required fields against the view's field
 * configuration, then submits it through the loader and reports the outcome to analytics.
 */
class CreateProfilePresenter2(
    private val dateFormatter: DateFormatter,
    private val createProfileUseCase: ProfileLoader,
    private val getNextStepNavigationCommandUseCase: AppConfigProvider,
    private val tracker: Tracker
) : LifecyclePresenter<CreateProfileView>() {

    /**
     * Failure values for the onSave chain; every case maps to exactly one view reaction in the
     * when below.
     */
    private sealed class SubmitError {
        object LoginRequired : SubmitError()
        object NameInvalid : SubmitError()
        object SurnameInvalid : SubmitError()
        object BirthDateInvalid : SubmitError()
        object PostalCodeInvalid : SubmitError()
        object CityInvalid : SubmitError()
        object StreetInvalid : SubmitError()
        object HouseNumberInvalid : SubmitError()
        object DuplicateProfile : SubmitError()
        object UnknownError : SubmitError()
        object Success : SubmitError()
    }

    /**
     * Field errors and hints are reset only on the first attach, so a re-attach keeps what the
     * user already saw.
     */
    override fun onViewAttached(firstAttach: Boolean) {
        if (firstAttach) {
            // Runs against the field configuration the view reports at that moment; a view
            // returning null fields hides nothing.
            refreshFieldErrors()
        }
    }

    fun onBackClicked() {
        getView2()?.navigateBack()
    }

    fun onSave() {
        launchInMainScope {
            getView2()?.showLoading()
            // Each step runs only if the previous one succeeded, so the first failing check
            // decides which error is shown, and submitProfile is reached only when every field
            // check passes.
            val validationResult = validateForm()
                .andIfSuccess { validateName() }
                .andIfSuccess { validateSurname() }
                .andIfSuccess { validateBirthDate() }
                .andIfSuccess { validatePostalCode() }
                .andIfSuccess { validateStreet() }
                .andIfSuccess { validateAddress() }
                .andIfSuccess { submitProfile() }
            when (validationResult) {
                is Success -> {
                    // Tracked before the view is updated, so the event is recorded even if the
                    // view is already gone.
                    Analytics.track(ResultEvent("Registration - Personal Data", ResultStatus.Success), tracker)
                    getView2()?.hideLoading()
                    // The app configs go to the view before it finishes, so it has them when the
                    // flow moves on.
                    getView2()?.observeInput(getNextStepNavigationCommandUseCase.getAppConfigs())
                    getView2()?.finishWithSuccess()
                }
                is Failure -> {
                    Analytics.track(ResultEvent("Registration - Personal Data", ResultStatus.Fail), tracker)
                    // LoginRequired comes from validateForm when no view is attached, so there is
                    // nothing to show it on.
                    when (validationResult.value) {
                        SubmitError.LoginRequired -> noOpBinding(this@CreateProfilePresenter2)
                        SubmitError.NameInvalid -> getView2()?.showNameErrorMessage()
                        SubmitError.SurnameInvalid -> getView2()?.showSurnameError()
                        SubmitError.BirthDateInvalid -> getView2()?.showBirthDateErrorMessage()
                        SubmitError.PostalCodeInvalid -> getView2()?.showPostalCodeError()
                        SubmitError.StreetInvalid -> getView2()?.showStreetError()
                        SubmitError.HouseNumberInvalid -> getView2()?.showHouseNumberError()
                        SubmitError.CityInvalid -> getView2()?.showCityError()
                        SubmitError.DuplicateProfile -> getView2()?.showDuplicateError()
                        // The sealed class name is shown as the message text for these two cases.
                        SubmitError.Success, SubmitError.UnknownError -> getView2()?.showError(
                            validationResult.value.toString()
                        )
                    }
                    // Loading is hidden on every failure branch, after the specific error has been
                    // shown.
                    getView2()?.hideLoading()
                }
            }
        }
    }

    private fun refreshFieldErrors() {
        getView2()?.let {
            showNameErrors(it)
            showSurnameErrors(it)
            showBirthDateErrors(it)
            showAddressErrors(it)
        }
    }

    /**
     * Clears earlier validation marks on the view before the field checks run again.
     */
    private fun validateForm(): Result<SubmitError, Unit> =
        getView2()?.let {
            it.resetValidation()
            success(Unit)
        } ?: failure(SubmitError.LoginRequired)

    /**
     * Blank inputs become null so empty fields are sent as absent, not as empty strings. Returns
     * null with no attached view, which submitProfile turns into UnknownError.
     */
    private fun buildProfile() = getView2()?.let { view ->
        Profile(
            firstName = view.getName().nullIfBlank(),
            surname = view.getSurname().nullIfBlank(),
            birthDate = view.getBirthDate()?.let { dateFormatter.formatIsoDate(it) },
            postalCode = view.getPostalCode().nullIfBlank(),
            city = view.getCity().nullIfBlank(),
            street = view.getStreet().nullIfBlank(),
            houseNumber = view.getHouseNumber().nullIfBlank()
        )
    }

    // True when the field is part of the view's configuration.
    private fun hasFieldIssue(type: ProfileFieldType) =
        getView2()?.getProfileFields()?.find { it.type == type } != null

    // True when the field is configured and not optional.
    private fun isFieldMissing(type: ProfileFieldType) =
        getView2()?.getProfileFields()?.find { it.type == type }?.let { !it.isOptional } == true

    // True when the field is configured and optional.
    private fun isFieldInvalid(type: ProfileFieldType) =
        getView2()?.getProfileFields()?.find { it.type == type }?.isOptional == true

    private fun showAddressErrors(view: CreateProfileView) {
        when {
            // Optional fields are checked first; because isFieldInvalid implies hasFieldIssue, the
            // second branch only handles required fields, which keep their hints.
            isFieldInvalid(ProfileFieldType.ADDRESS) -> {
                view.hideCityError()
                view.hideCityHint()
                view.hideNameError()
                view.hideStreetError()
                view.hideStreetHint()
                view.hideStreetFieldError()
                view.hideHouseNumberError()
                view.hidePostalCodeError()
            }
            // Required address fields hide errors but leave the street hint, the street field
            // error, the house number and postal code errors as they are.
            hasFieldIssue(ProfileFieldType.ADDRESS) -> {
                view.hideCityError()
                view.hideCityHint()
                view.hideNameError()
                view.hideStreetError()
            }
        }
    }

    private fun showBirthDateErrors(view: CreateProfileView) {
        when {
            isFieldInvalid(ProfileFieldType.BIRTH_DATE) -> {
                view.hideBirthDateError()
                view.hideBirthDateHint()
            }
            // Required birth date keeps its hint visible; only the error is hidden.
            hasFieldIssue(ProfileFieldType.BIRTH_DATE) -> {
                view.hideBirthDateError()
            }
        }
    }

    private fun showNameErrors(view: CreateProfileView) {
        when {
            isFieldInvalid(ProfileFieldType.NAME) -> {
                view.hideNameFieldError()
                view.hideNameHint()
            }
            hasFieldIssue(ProfileFieldType.NAME) -> {
                view.hideNameFieldError()
            }
        }
    }

    private fun showSurnameErrors(view: CreateProfileView) {
        when {
            isFieldInvalid(ProfileFieldType.SURNAME) -> {
                view.hideSurnameError()
                view.hideSurnameHint()
            }
            hasFieldIssue(ProfileFieldType.SURNAME) -> {
                view.hideSurnameError()
            }
        }
    }

    private fun validateBirthDate(): Result<SubmitError, Unit> {
        // Only a configured, non-optional BIRTH_DATE field makes the date required; unconfigured
        // or optional fields always pass.
        val includeBirthDate = isFieldMissing(ProfileFieldType.BIRTH_DATE)

        // A null birth date becomes MIN_DATE, so one equality check covers "not picked".
        val birthDate = getView2()?.getBirthDate() ?: MIN_DATE

        return when {
            includeBirthDate && birthDate == MIN_DATE -> failure(SubmitError.BirthDateInvalid)
            else -> success(Unit)
        }
    }

    private fun validateAddress(): Result<SubmitError, Unit> {
        // A required ADDRESS field covers the house number, the street and the postal code; the
        // city has no check of its own here.
        val includeAddress = isFieldMissing(ProfileFieldType.ADDRESS)
        val houseNumber = getView2()?.getHouseNumber()

        return when {
            includeAddress && houseNumber.isNullOrBlank() -> failure(SubmitError.HouseNumberInvalid)
            else -> success(Unit)
        }
    }

    private fun validateName(): Result<SubmitError, Unit> {
        val includeName = isFieldMissing(ProfileFieldType.NAME)
        val name = getView2()?.getName()

        return when {
            includeName && name.isNullOrBlank() -> failure(SubmitError.NameInvalid)
            else -> success(Unit)
        }
    }

    private fun validateStreet(): Result<SubmitError, Unit> {
        // Uses the ADDRESS configuration, not a separate street type, so street is required
        // exactly when the address is.
        val includeStreet = isFieldMissing(ProfileFieldType.ADDRESS)
        val street = getView2()?.getStreet()

        return when {
            includeStreet && street.isNullOrBlank() -> failure(SubmitError.StreetInvalid)
            else -> success(Unit)
        }
    }

    private fun validatePostalCode(): Result<SubmitError, Unit> {
        // Same ADDRESS rule as street and house number; blank or whitespace-only input fails.
        val includePostalCode = isFieldMissing(ProfileFieldType.ADDRESS)
        val postalCode = getView2()?.getPostalCode()

        return when {
            includePostalCode && postalCode.isNullOrBlank() -> failure(SubmitError.PostalCodeInvalid)
            else -> success(Unit)
        }
    }

    private fun validateSurname(): Result<SubmitError, Unit> {
        val includeSurname = isFieldMissing(ProfileFieldType.SURNAME)
        val surname = getView2()?.getSurname()

        return when {
            includeSurname && surname.isNullOrBlank() -> failure(SubmitError.SurnameInvalid)
            else -> success(Unit)
        }
    }

    fun onBirthDateSelected(year: Int, month: Int, day: Int) {
        // Time of day is cleared so the stored date compares by day only; month is passed through
        // to the calendar extension as given.
        val birthDate = Calendar.getInstance().withDateAtMidnight(year, month, day).time
        // The text is the local display form; buildProfile later formats the same Date as ISO for
        // the profile.
        val birthDateText = dateFormatter.formatLocalDate(birthDate)
        getView2()?.setBirthDate(birthDateText, birthDate)
    }

    fun recalculateAge() {
        // Does nothing when no view is attached.
        getView2()?.let { view ->
            val birthYear =
                getView2()?.getProfileFields()?.find { it.type == ProfileFieldType.BIRTH_DATE }?.validation?.toIntOrNull() ?: 0
            getView2()?.setAge(view.getAge() - birthYear)
        }
    }

    private suspend fun submitProfile(): Result<SubmitError, Unit> =
        awaitInBackground {
            buildProfile()?.let {
                // Each ValidationState failure is mapped to one SubmitError, so onSave picks the
                // message from that mapping.
                when (val result = createProfileUseCase.loadProfile(it)) {
                    is Success -> Result.Success(result.value)
                    is Failure -> Result.Failure(
                        when (result.value) {
                            ValidationState.Empty -> SubmitError.UnknownError
                            ValidationState.Invalid -> SubmitError.Success
                            ValidationState.Pending -> SubmitError.DuplicateProfile
                            ValidationState.Valid -> SubmitError.CityInvalid
                        }
                    )
                }
            } ?: failure(SubmitError.UnknownError)
        }

    /**
     * Whitespace-only input counts as blank as well.
     */
    private fun String.nullIfBlank(): String? = if (this.isBlank()) null else this

    companion object {
        // Stands in for a birth date that has not been set.
        private val MIN_DATE = Date(Long.MIN_VALUE)
    }

    interface CreateProfileView : BaseView {
        fun hideCityError()
        fun hideCityHint()
        fun hideNameError()
        fun hideStreetError()
        fun hideStreetHint()
        fun hideStreetFieldError()
        fun hideHouseNumberError()
        fun hidePostalCodeError()
        fun hideNameFieldError()
        fun hideBirthDateError()
        fun hideBirthDateHint()
        fun hideSurnameError()
        fun hideSurnameHint()
        fun resetValidation()
        fun hideNameHint()

        fun getSurname(): String
        fun getName(): String
        fun getPostalCode(): String
        fun getCity(): String
        fun getStreet(): String
        fun getHouseNumber(): String

        fun showCityError()
        fun showNameErrorMessage()
        fun showStreetError()
        fun showHouseNumberError()
        fun showPostalCodeError()
        fun showSurnameError()
        fun showBirthDateErrorMessage()
        fun showDuplicateError()

        fun observeInput(maybeCacheEntry: ((String) -> CacheEntry?)?)
        fun showLoading()
        fun hideLoading()
        fun navigateBack()
        fun finishWithSuccess()
        fun showError(message: String)
        fun getAge(): Int
        fun setAge(age: Int)
        fun setBirthDate(text: String, date: Date)
        fun getBirthDate(): Date?
        fun getProfileFields(): List<ProfileFieldConfiguration>?
    }

}
