/*
 * Backs an edit-profile screen: it loads the user's profile, binds each field to an
 * EditProfileView, and on save checks and sends only the fields that changed. Loading starts when
 * the view becomes visible; startProfileFlow fetches through GetProfileUseCase, stores the result
 * in currentProfile and then fills the form. Every later check, comparison and update request
 * reads that stored profile, so none of them can do anything useful before a fetch has succeeded.
 * Saving chains three field checks and the UpdateProfileUseCase call, then maps the outcome to
 * analytics events and view messages.
 */
package profile.presentation

import analytics.event.ResultEvent
import analytics.event.ResultStatus
import analytics.event.ScreenWithPropertiesEvent
import analytics.track
import app.ext.withDateAtMidnight
import app.profile5.ProfileFields
import date.format.DateFormatter
import date.format.PhoneNumberFormatter
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import profile.Profile
import profile.ProfileFieldType
import profile.ProfileSaveState
import profile.UpdateProfileParams
import profile.toLocale
import profile2.GetProfileUseCase
import profile2.UpdateProfileUseCase
import result.Result
import result.asFailure
import result.asSuccess
import result.flatMap
import tracking.Tracker
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class EditProfilePresenter(private val dateFormatter: DateFormatter,
                           private val phoneNumberFormatter: PhoneNumberFormatter,
                           private val getProfileUseCase: GetProfileUseCase,
                           private val updateProfileUseCase: UpdateProfileUseCase,
                           private val tracker: Tracker
) : LifecyclePresenter<EditProfilePresenter.EditProfileView>() {

    /**
     * Stays null until a fetch succeeds. Save and confirm then report "Current profile null"
     * through showError, and hasProfileField treats a null profile as having no editable fields.
     */
    private var currentProfile: Profile? = null

    // Only editable fields whose value differs from the current profile are sent.
    private fun buildUpdateRequest(profileFields: ProfileFields): UpdateProfileParams {
        // takeIf gives null when the field is not editable or the entered value equals the stored
        // one, so null in UpdateProfileParams marks "unchanged". For example, with stored name
        // "Ann" and entered name "Ann", name stays null even if the field is editable.
        val changedName = profileFields.name.takeIf {
            hasProfileField(currentProfile, ProfileFieldType.NAME) && it != currentProfile?.name
        }
        val changedSurname = profileFields.surname.takeIf {
            hasProfileField(currentProfile, ProfileFieldType.SURNAME) && it != currentProfile?.surname
        }
        // The birthdate is compared in the form produced by formatBirthdate with the same
        // dateFormatter, so that it matches the string stored in Profile.birthdate.
        val changedBirthDate = profileFields.formatBirthdate(dateFormatter).takeIf {
            hasProfileField(currentProfile, ProfileFieldType.BIRTH_DATE) &&
                    it != currentProfile?.birthdate
        }
        return UpdateProfileParams(
            name = changedName,
            surname = changedSurname,
            birthdate = changedBirthDate
        )
    }

    /**
     * Only name, surname and formatted birthdate decide whether anything changed; email and phone
     * are not compared.
     */
    private fun matchesProfile(
        profile: Profile,
        profileFields: ProfileFields
    ): Boolean = profile.name == profileFields.name &&
            profile.surname == profileFields.surname &&
            profile.birthdate == profileFields.formatBirthdate(dateFormatter)

    private fun bindBirthDate(view: EditProfileView, profile: Profile) {
        // If the stored birthdate does not parse, no date is shown, but the required or optional
        // marking below is still applied.
        val date = dateFormatter.parseDate(profile.birthdate)
        if (date != null)
            view.showBirthDate(dateFormatter.formatLocalDate(date), date)
        val birthDateConfig = profile.findFieldConfiguration(ProfileFieldType.BIRTH_DATE)
        // Three outcomes: an editable config marks the field required, a config that is not
        // editable marks it not required, and no config at all clears its state. The name and
        // surname binders follow the same pattern.
        if (birthDateConfig != null && birthDateConfig.editable) {
            view.markBirthDateRequired()
        } else if (birthDateConfig != null) {
            view.markBirthDateNotRequired()
        } else {
            view.clearBirthDateState()
        }
    }

    private fun bindEmail(view: EditProfileView, profile: Profile) {
        view.showEmail(profile.email)
        // A missing or blank email is flagged as required. Any present email just has its state
        // cleared.
        if (profile.email.isNullOrBlank()) {
            view.markEmailRequired()
        } else {
            view.clearEmailState()
        }
    }

    private fun bindFirstName(view: EditProfileView, profile: Profile) {
        view.showFirstName(profile.name)
        val nameConfig = profile.findFieldConfiguration(ProfileFieldType.NAME)
        if (nameConfig != null && nameConfig.editable) {
            view.markFirstNameRequired()
        } else if (nameConfig != null) {
            view.markFirstNameOptional()
        } else {
            view.clearFirstNameState()
        }
    }

    private fun bindPhone(view: EditProfileView, profile: Profile) {
        // The number is formatted for the locale derived from the profile itself, not for the
        // device locale.
        view.showPhone(
            phoneNumberFormatter.formatPhoneNumber(
                profile.phoneNumber,
                locale = profile.toLocale()
            )
        )
        // The phone is marked required only when one is already present; a blank or null phone
        // leaves the field cleared.
        if (profile.phoneNumber.isNullOrBlank())
            view.clearPhoneState()
        else
            view.markPhoneRequired()
    }

    private fun bindLastName(view: EditProfileView, profile: Profile) {
        view.showLastName(profile.surname)
        val surnameConfig = profile.findFieldConfiguration(ProfileFieldType.SURNAME)
        if (surnameConfig != null && surnameConfig.editable) {
            view.markLastNameRequired()
        } else if (surnameConfig != null) {
            view.markLastNameOptional()
        } else {
            view.clearLastNameState()
        }
    }

    /**
     * Stores the picker state on the view. month follows Calendar numbering, so it is zero-based
     * (January is 0).
     */
    private fun setBirthDateFields(year: Int, month: Int, day: Int) {
        view?.let {
            it.year = year
            it.month = month
            it.dayOfMonth = day
        }
    }

    private fun showBirthDate(profile: Profile) {
        val date = dateFormatter.parseDate(profile.birthdate)
        // A new GregorianCalendar holds the current time, so an unparsable or absent birthdate
        // seeds the picker with today's date.
        val calendar = GregorianCalendar()
        if (date != null)
            calendar.time = date
        setBirthDateFields(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    private fun bindProfile(profile: Profile) {
        view?.let {
            // resetForm runs before any binder, so earlier marks are removed before each field's
            // state is set again.
            it.resetForm()
            bindFirstName(it, profile)
            bindLastName(it, profile)
            bindEmail(it, profile)
            bindPhone(it, profile)
            bindBirthDate(it, profile)
        }
    }

    private fun validateBirthDate(profileFields: ProfileFields): Result<ProfileValidationError, Unit> {
        // The birthdate is required only when its field is editable. The raw birthdate is checked
        // for null here, not its formatted string.
        return if (
            hasProfileField(currentProfile, ProfileFieldType.BIRTH_DATE) &&
            profileFields.birthdate == null
        ) {
            ProfileValidationError.BirthDateMissing.asFailure()
        } else {
            Unit.asSuccess()
        }
    }

    private fun validateName(profileFields: ProfileFields): Result<ProfileValidationError, Unit> {
        // isBlank treats an empty or whitespace-only name as missing, but only when the name field
        // is editable.
        return if (
            hasProfileField(currentProfile, ProfileFieldType.NAME) &&
            profileFields.name.isBlank()
        ) {
            ProfileValidationError.NameMissing.asFailure()
        } else {
            Unit.asSuccess()
        }
    }

    private fun validateSurname(profileFields: ProfileFields): Result<ProfileValidationError, Unit> {
        return if (
            hasProfileField(currentProfile, ProfileFieldType.SURNAME) &&
            profileFields.surname.isBlank()
        ) {
            ProfileValidationError.SurnameMissing.asFailure()
        } else {
            Unit.asSuccess()
        }
    }

    /**
     * With no changes, the screen-view event is tracked and the screen closes; with pending
     * changes, the view is told to close without saving.
     */
    fun onProfileEditConfirmed(profileFields: ProfileFields) {
        currentProfile?.let {
            if (matchesProfile(it, profileFields)) {
                trackScreenView()
            } else {
                view?.closeWithoutSaving()
            }
        } ?: view?.showError("Current profile null")
    }

    fun onBirthDateSelected(year: Int, month: Int, day: Int) {
        setBirthDateFields(year, month, day)
        val calendar = Calendar.getInstance()
        // The selected year, month and day are turned into a Date at midnight and shown formatted,
        // after the picker fields are updated.
        val date = calendar.withDateAtMidnight(year, month, day).time
        view?.showBirthDate(dateFormatter.formatLocalDate(date), date)
    }

    /**
     * Besides sending the analytics event, this closes the screen, so every caller ends the
     * screen.
     */
    fun trackScreenView() {
        ScreenWithPropertiesEvent("Edit profile - Personal Data").track(tracker)
        view?.closeScreen()
    }

    /**
     * A save attempt with nothing changed only shows a no-changes message; otherwise validation
     * and the update run.
     */
    fun onSaveClicked(profileFields: ProfileFields) {
        currentProfile?.let {
            if (matchesProfile(it, profileFields)) {
                view?.showNoChanges()
            } else {
                verifyAndSaveProfile(profileFields)
            }
        } ?: view?.showError("Current profile null")
    }

    fun showAge() {
        view?.let {
            // The birth-date config's validation string is read as a number of years, and 0 is
            // used when it is missing or not numeric. For example, validation "18" gives
            // currentYear minus 18, and a missing config gives currentYear itself.
            val validateAge =
                currentProfile?.findFieldConfiguration(ProfileFieldType.BIRTH_DATE)
                    ?.validation?.toIntOrNull()
                    ?: 0
            val age = it.currentYear - validateAge
            it.showAge(it.year, it.month, it.dayOfMonth, age)
        }
    }

    /**
     * Failure types for the save chain. Saved stands for any failure reported by the update use
     * case, not for success.
     */
    private sealed class ProfileValidationError {
        object NameMissing : ProfileValidationError()
        object SurnameMissing : ProfileValidationError()
        object BirthDateMissing : ProfileValidationError()
        object OtherFieldMissing : ProfileValidationError()
        object Saved : ProfileValidationError()
    }

    /**
     * Returns false when the profile is null, the field has no configuration, or the field is not
     * editable.
     */
    private fun hasProfileField(
        profile: Profile?,
        profileFieldType: ProfileFieldType
    ): Boolean = profile?.findFieldConfiguration(profileFieldType)?.editable
        ?: false

    private fun startProfileFlow() {
        launchInMainScope {
            view?.showLoading()
            val result = fetchProfile()
            if (result is Result.Success) {
                result.value.let {
                    // currentProfile is set before binding because the checks and update request
                    // read it on later saves.
                    currentProfile = it
                    showBirthDate(it)
                    bindProfile(it)
                }
            } else if (result is Result.Failure) {
                val error = result.error
                Logger.error("Error on get profile: $error")
                // The fetch error is a ProfileSaveState. Saved and Error show the no-profile state
                // with the error text, while Saving tracks the screen view and closes the screen.
                when (error) {
                    ProfileSaveState.Saved, ProfileSaveState.Error -> {
                        view?.showNoProfile()
                        view?.showError(error.toString())
                    }
                    ProfileSaveState.Saving -> {
                        trackScreenView()
                    }
                }
            }
            // hideLoading runs after either branch, so the loading indicator is dismissed on
            // success and on failure.
            view?.hideLoading()
            return@launchInMainScope
        }
    }

    private suspend fun fetchProfile(): Result<ProfileSaveState, Profile> {
        return await {
            getProfileUseCase.execute()
        }
    }

    private suspend fun updateProfile(profileFields: ProfileFields): Result<ProfileValidationError, Unit> {
        return await {
            val updateRequest = buildUpdateRequest(profileFields)
            // Any failure from the update use case collapses into ProfileValidationError.Saved, so
            // its detail is not passed on.
            return@await updateProfileUseCase.execute(updateRequest).fold(
                success = {
                    return@fold Unit.asSuccess()
                },
                failure = {
                    return@fold ProfileValidationError.Saved.asFailure()
                }
            )
        }
    }

    private fun verifyAndSaveProfile(profileFields: ProfileFields) {
        launchInMainScope {
            view?.clearFieldErrors()
            view?.showSaveProgress()

            // Checks run in a fixed order through flatMap, so the update request is built and sent
            // only after the name, surname and birthdate checks succeed.
            val result = validateName(profileFields)
                .flatMap { validateSurname(profileFields) }
                .flatMap { validateBirthDate(profileFields) }
                .flatMap { updateProfile(profileFields) }

            result.fold(
                success = {
                    ResultEvent("Edit profile - Personal Data", ResultStatus.Success).track(tracker)
                    view?.showSaveSuccess()
                },
                failure = {
                    ResultEvent("Edit profile - Personal Data", ResultStatus.Fail).track(tracker)
                    when (it) {
                        ProfileValidationError.NameMissing -> {
                            view?.showNameError()
                        }
                        ProfileValidationError.SurnameMissing -> {
                            view?.showSurnameError()
                        }
                        ProfileValidationError.BirthDateMissing -> {
                            view?.showBirthDateError()
                        }
                        ProfileValidationError.OtherFieldMissing -> {
                            view?.showOtherFieldError()
                        }
                        else -> {
                            // This covers Saved, the update failure, and shows its toString text
                            // as the message.
                            view?.showError(it.toString())
                        }
                    }
                }
            )
            // Save progress is hidden after either outcome has been reported.
            view?.hideSaveProgress()
        }
    }

    /**
     * A load starts each time the view becomes visible, so the form is fetched and bound again on
     * every show.
     */
    fun onVisibilityChanged(vis: Boolean) {
        if (vis) {
            startProfileFlow()
        }
    }

    companion object;

    interface EditProfileView : BaseView {
        fun showEmail(email: String?)
        fun markEmailRequired()
        fun clearEmailState()
        fun showPhone(phone: String?)
        fun clearPhoneState()
        fun showFirstName(firstName: String?)
        fun markFirstNameRequired()
        fun markFirstNameOptional()
        fun clearFirstNameState()
        fun showLastName(lastName: String?)
        fun markPhoneRequired()
        fun markLastNameRequired()
        fun markLastNameOptional()
        fun clearLastNameState()
        /**
         * These fields hold the picker's current year, zero-based month and day; showAge reads
         * them back.
         */
        var year: Int
        var month: Int
        var dayOfMonth: Int
        fun resetForm()
        fun showNoProfile()
        fun showNoChanges()
        fun showAge(year: Int, month: Int, day: Int, age: Int)
        fun showBirthDate(formatted: String, date: Date)
        /**
         * Used by showAge as the base year from which the required age is subtracted.
         */
        val currentYear: Int
        fun markBirthDateRequired()
        fun markBirthDateNotRequired()
        fun clearFieldErrors()
        fun showSaveProgress()
        fun showSaveSuccess()
        fun closeWithoutSaving()
        fun hideSaveProgress()
        fun closeScreen()
        fun clearBirthDateState()
        fun showLoading()
        fun hideLoading()
        fun showNameError()
        fun showSurnameError()
        fun showBirthDateError()
        fun showOtherFieldError()
        fun showError(message: String)
    }
}
