/*
 * Drives a profile-creation form: it decides which fields the view shows and marks as required
 * from the view's field configuration, checks the entered values, and sends the resulting Profile
 * to createProfileUseCase. The attached view is both the source of every input and the target of
 * every result, so each step reads through getView() and does nothing, or fails with
 * LoginRequired, when no view is attached. On save, the steps run as one chain inside
 * launchInMainScope that ends with submitProfile. The outcome is tracked through Analytics and
 * turned into a single view call. Field configuration is looked up by ProfileFieldType on every
 * call, not cached.
 */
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
 * createProfileUseCase receives the built Profile. getNextStepNavigationCommandUseCase supplies
 * the value handed to observeInput after a successful save.
 */
class CreateProfilePresenter2(
    private val dateFormatter: DateFormatter,
    private val createProfileUseCase: ProfileLoader,
    private val getNextStepNavigationCommandUseCase: AppConfigProvider,
    private val tracker: Tracker
) : LifecyclePresenter<CreateProfilePresenter2.CreateProfileView>() {

    /**
     * Every way a save can end is one object here, and onSave maps each object to exactly one view
     * call. Success is also an error object and is routed to the generic error.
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
     * Field visibility and mandatory markers are applied only on the first attach, so later
     * attaches keep what the view already shows.
     */
    override fun onViewAttached(firstAttach: Boolean) {
        if (firstAttach) {
            refreshFieldErrors()
        }
    }

    fun onBackClicked() {
        getView()?.navigateBack()
    }

    /**
     * Loading is shown before any check. The form reset and each field check are chained ahead of
     * submitProfile, so the profile is sent only after the checks. The chain order also picks
     * which error is shown when several fields are empty: a blank name together with a blank
     * street gives NameInvalid.
     */
    fun onSave() {
        launchInMainScope {
            getView()?.showLoading()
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
                    Analytics.track(ResultEvent("Registration - Personal Data", ResultStatus.Success), tracker)
                    // Loading is hidden before the next-step input is observed and the screen
                    // finishes.
                    getView()?.hideLoading()
                    getView()?.observeInput(getNextStepNavigationCommandUseCase.getAppConfigs())
                    getView()?.finishWithSuccess()
                }
                is Failure -> {
                    Analytics.track(ResultEvent("Registration - Personal Data", ResultStatus.Fail), tracker)
                    // Adding a SubmitError object needs a matching branch here for it to show any
                    // message.
                    when (validationResult.error) {
                        SubmitError.LoginRequired -> noOpBinding(this@CreateProfilePresenter2)
                        SubmitError.NameInvalid -> getView()?.showNameErrorMessage()
                        SubmitError.SurnameInvalid -> getView()?.showSurnameError()
                        SubmitError.BirthDateInvalid -> getView()?.showBirthDateErrorMessage()
                        SubmitError.PostalCodeInvalid -> getView()?.showPostalCodeError()
                        SubmitError.StreetInvalid -> getView()?.showStreetError()
                        SubmitError.HouseNumberInvalid -> getView()?.showHouseNumberError()
                        SubmitError.CityInvalid -> getView()?.showCityError()
                        SubmitError.DuplicateProfile -> getView()?.showDuplicateError()
                        // These two cases show the generic error.
                        SubmitError.Success, SubmitError.UnknownError -> getView()?.showGenericError()
                    }
                    // Runs after every failure branch, so the loading state ends whichever message
                    // was shown.
                    getView()?.hideLoading()
                }
            }
        }
    }

    /**
     * Does nothing when no view is attached. Each helper reads the field configuration again
     * through the view.
     */
    private fun refreshFieldErrors() {
        getView()?.let {
            showNameErrors(it)
            showSurnameErrors(it)
            showBirthDateErrors(it)
            showAddressErrors(it)
        }
    }

    /**
     * The first link of the save chain. With a view attached it clears earlier error state; with
     * no view it fails with LoginRequired.
     */
    private fun validateForm(): Result<SubmitError, Unit> =
        getView()?.let {
            it.resetValidation()
            success(Unit)
        } ?: failure(SubmitError.LoginRequired)

    /**
     * Blank inputs become null and the birth date is sent in ISO form. Returns null when no view
     * is attached, which submitProfile turns into UnknownError.
     */
    private fun buildProfile() = getView()?.let { view ->
        Profile(
            name = view.getName().nullIfBlank(),
            surname = view.getSurname().nullIfBlank(),
            birthDate = view.getBirthDate()?.let { dateFormatter.formatIsoDate(it) },
            postalCode = view.getPostalCode().nullIfBlank(),
            city = view.getCity().nullIfBlank(),
            streetName = view.getStreet().nullIfBlank(),
            floor = view.getFloor().nullIfBlank()
        )
    }

    // True when the field is part of the view's configuration.
    private fun hasFieldIssue(type: ProfileFieldType) =
        getView()?.getProfileFields()?.find { it.type == type } != null

    // True when the field is configured and not optional.
    private fun isFieldMissing(type: ProfileFieldType) =
        getView()?.getProfileFields()?.find { it.type == type }?.let { !it.optional } == true

    // True when the field is configured and optional.
    private fun isFieldInvalid(type: ProfileFieldType) =
        getView()?.getProfileFields()?.find { it.type == type }?.optional == true

    /**
     * One ADDRESS entry controls four inputs. The floor input is shown but is never given a
     * mandatory marker here.
     */
    private fun showAddressErrors(view: CreateProfileView) {
        when {
            // Required fields are checked first; because isFieldMissing implies hasFieldIssue, the
            // second branch only handles optional fields, which are shown without the marker.
            isFieldMissing(ProfileFieldType.ADDRESS) -> {
                view.showStreetField()
                view.showFloorField()
                view.showPostalCodeField()
                view.showCityField()
                view.markStreetMandatory()
                view.markPostalCodeMandatory()
                view.markCityMandatory()
            }
            hasFieldIssue(ProfileFieldType.ADDRESS) -> {
                view.showStreetField()
                view.showFloorField()
                view.showPostalCodeField()
                view.showCityField()
            }
        }
    }

    private fun showBirthDateErrors(view: CreateProfileView) {
        when {
            // A required birth date is shown with the mandatory marker; an optional one without.
            isFieldMissing(ProfileFieldType.BIRTH_DATE) -> {
                view.showBirthDateField()
                view.markBirthDateMandatory()
            }
            hasFieldIssue(ProfileFieldType.BIRTH_DATE) -> {
                view.showBirthDateField()
            }
        }
    }

    private fun showNameErrors(view: CreateProfileView) {
        when {
            isFieldMissing(ProfileFieldType.NAME) -> {
                view.showNameField()
                view.markNameMandatory()
            }
            hasFieldIssue(ProfileFieldType.NAME) -> {
                view.showNameField()
            }
        }
    }

    private fun showSurnameErrors(view: CreateProfileView) {
        when {
            isFieldMissing(ProfileFieldType.SURNAME) -> {
                view.showSurnameField()
                view.markSurnameMandatory()
            }
            hasFieldIssue(ProfileFieldType.SURNAME) -> {
                view.showSurnameField()
            }
        }
    }

    /**
     * A missing date is replaced by MIN_DATE, so a required birth date with nothing selected
     * fails. An optional or unconfigured birth date always passes, even when empty.
     */
    private fun validateBirthDate(): Result<SubmitError, Unit> {
        val includeBirthDate = isFieldMissing(ProfileFieldType.BIRTH_DATE)

        val birthDate = getView()?.getBirthDate() ?: MIN_DATE

        return when {
            includeBirthDate && birthDate == MIN_DATE -> failure(SubmitError.BirthDateInvalid)
            else -> success(Unit)
        }
    }

    /**
     * Checks the floor input and reports a blank value as HouseNumberInvalid, but only when
     * ADDRESS is configured and not optional.
     */
    private fun validateAddress(): Result<SubmitError, Unit> {
        val includeAddress = isFieldMissing(ProfileFieldType.ADDRESS)
        val houseNumber = getView()?.getFloor()

        return when {
            includeAddress && houseNumber.isNullOrBlank() -> failure(SubmitError.HouseNumberInvalid)
            else -> success(Unit)
        }
    }

    /**
     * The name is rejected only when the field is required. For example, "   " fails as blank,
     * while an unconfigured name field passes even when empty.
     */
    private fun validateName(): Result<SubmitError, Unit> {
        val includeName = isFieldMissing(ProfileFieldType.NAME)
        val name = getView()?.getName()

        return when {
            includeName && name.isNullOrBlank() -> failure(SubmitError.NameInvalid)
            else -> success(Unit)
        }
    }

    /**
     * Street, postal code and house number are each required through the same ADDRESS entry, so
     * each one fails separately.
     */
    private fun validateStreet(): Result<SubmitError, Unit> {
        val includeStreet = isFieldMissing(ProfileFieldType.ADDRESS)
        val street = getView()?.getStreet()

        return when {
            includeStreet && street.isNullOrBlank() -> failure(SubmitError.StreetInvalid)
            else -> success(Unit)
        }
    }

    private fun validatePostalCode(): Result<SubmitError, Unit> {
        val includePostalCode = isFieldMissing(ProfileFieldType.ADDRESS)
        val postalCode = getView()?.getPostalCode()

        return when {
            includePostalCode && postalCode.isNullOrBlank() -> failure(SubmitError.PostalCodeInvalid)
            else -> success(Unit)
        }
    }

    private fun validateSurname(): Result<SubmitError, Unit> {
        val includeSurname = isFieldMissing(ProfileFieldType.SURNAME)
        val surname = getView()?.getSurname()

        return when {
            includeSurname && surname.isNullOrBlank() -> failure(SubmitError.SurnameInvalid)
            else -> success(Unit)
        }
    }

    /**
     * The Date and its display text are stored in the view together. validateBirthDate and
     * buildProfile later read the Date back through getBirthDate.
     */
    fun onBirthDateSelected(year: Int, month: Int, day: Int) {
        val birthDate = Calendar.getInstance().withDateAtMidnight(year, month, day).time
        val birthDateText = dateFormatter.formatLocalDate(birthDate)
        getView()?.setBirthDate(birthDateText, birthDate)
    }

    /**
     * The birth-date entry's validation string is parsed as a number and subtracted from the
     * view's selectedYear. A missing or non-numeric value counts as 0, so the picker limit is then
     * selectedYear itself.
     */
    fun recalculateAge() {
        getView()?.let { view ->
            val birthYear =
                getView()?.getProfileFields()?.find { it.type == ProfileFieldType.BIRTH_DATE }?.validation?.toIntOrNull() ?: 0
            getView()?.showBirthDatePicker(view.selectedYear - birthYear)
        }
    }

    /**
     * Runs inside await and converts the use case's ValidationState failures into SubmitError
     * objects for onSave to display. Both Pending and Valid map to DuplicateProfile.
     */
    private suspend fun submitProfile(): Result<SubmitError, Unit> =
        await {
            buildProfile()?.let {
                when (val result = createProfileUseCase.loadProfile(it)) {
                    is Success -> Result.Success(result.value)
                    is Failure -> Result.Failure(
                        when (result.error) {
                            ValidationState.Empty -> SubmitError.UnknownError
                            ValidationState.Invalid -> SubmitError.HouseNumberInvalid
                            ValidationState.Pending -> SubmitError.DuplicateProfile
                            ValidationState.Valid -> SubmitError.DuplicateProfile
                        }
                    )
                }
            } ?: failure(SubmitError.UnknownError)
        }

    /**
     * Whitespace-only input counts as blank, so " " becomes null while " a " is kept unchanged.
     */
    private fun String.nullIfBlank(): String? = if (this.isBlank()) null else this

    companion object {
        // Stands in for a birth date that has not been set.
        private val MIN_DATE = Date(Long.MIN_VALUE)
    }

    /**
     * The presenter's only channel to the screen: getters supply input, show and mark calls set
     * the layout, and error calls show single messages.
     */
    interface CreateProfileView : BaseView {
        fun showNameField()
        fun showSurnameField()
        fun showBirthDateField()
        fun showStreetField()
        fun showFloorField()
        fun showPostalCodeField()
        fun showCityField()
        fun markNameMandatory()
        fun markSurnameMandatory()
        fun markBirthDateMandatory()
        fun markStreetMandatory()
        fun markFloorMandatory()
        fun markPostalCodeMandatory()
        fun markCityMandatory()
        fun resetValidation()

        fun getSurname(): String
        fun getName(): String
        fun getPostalCode(): String
        fun getCity(): String
        fun getStreet(): String
        fun getFloor(): String

        fun showCityError()
        fun showNameErrorMessage()
        fun showStreetError()
        fun showHouseNumberError()
        fun showPostalCodeError()
        fun showSurnameError()
        fun showBirthDateErrorMessage()
        fun showDuplicateError()

        fun observeInput(command: (String) -> CacheEntry)
        fun showLoading()
        fun hideLoading()
        fun navigateBack()
        fun finishWithSuccess()
        fun showError(message: String)
        /**
         * Read by recalculateAge as the year the birth-date picker limit is counted from.
         */
        val selectedYear: Int
        fun showBirthDatePicker(maxYear: Int)
        fun showGenericError()
        fun showTooYoungDialog()
        fun setBirthDate(text: String, date: Date)
        fun getBirthDate(): Date?
        fun getProfileFields(): List<ProfileFieldConfiguration>?
    }

}
