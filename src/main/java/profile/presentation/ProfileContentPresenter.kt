/*
 * Drives the account screen. On attach it rebuilds every profile row from the profile the view
 * exposes, refreshing the feature-flag sections first when asked. Button handlers log an analytics
 * event and then navigate or prompt. The presenter reaches the view through the nullable view
 * property, so view calls are skipped while none is attached. Account deletion runs as a
 * main-scope coroutine: it shows progress, awaits DeleteUserUseCase, maps the Result to one of the
 * view's success or error methods, then hides progress.
 */
package profile.presentation

import analytics.Analytics
import analytics.event.ButtonEvent
import analytics.event.ScreenEvent
import tracking.Tracker
import app.analytics.event.DocumentScreenEvent
import app.config3.requireFeatures
import app.deeplink.cardRoute
import app.deeplink.EditProfileDestination
import app.deeplink.InvoicingDestination
import app.deeplink.SingleDocumentDeeplink
import app.ext.noOpBinding
import result.Result
import date.format.DateFormatter
import date.format.PhoneNumberFormatter
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.CacheEntry
import profile.DocumentType
import profile.Profile
import profile.ProfileDocumentConfiguration
import profile.ProfileFieldType
import profile.ProfileLoadState
import profile.ProfileStatus
import profile.toLocale
import profile2.DeleteUserUseCase

/**
 * The formatters turn the raw phone number and birth date into display text; tracker is passed to
 * every Analytics.track call here.
 */
class ProfileContentPresenter(
    private val dateFormatter: DateFormatter,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val deleteUserUseCase: DeleteUserUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<ProfileContentPresenter.ProfileContentView>() {
    /**
     * Only PENDING_VERIFICATION shows the profile status; every other status hides it.
     */
    private fun updateVerificationStatus(view: ProfileContentView) {
        when (view.profile.status) {
            ProfileStatus.PENDING_VERIFICATION -> view.showProfileStatus()
            else -> view.hideProfileStatus()
        }
    }

    /**
     * The delete button and RFID sections read feature flags rather than the profile, so they are
     * refreshed only when refreshSections is true. The profile rows are rebuilt on every attach.
     */
    override fun onViewAttached(refreshSections: Boolean) {
        if (refreshSections) {
            updateDeleteSection()
            updateRfidSection()
        }
        updateAll()
        // Logout is shown on every attach, after the rows have been rebuilt.
        view?.showLogout()
    }

    /**
     * True only when the profile is non-null, has a configuration for the field and that
     * configuration is editable; a null profile or missing field gives false.
     */
    private fun isFieldVerified(profile: Profile?, profileFieldType: ProfileFieldType): Boolean {
        return profile?.findFieldConfiguration(profileFieldType)?.editable == true
    }

    /**
     * True if any of NAME, SURNAME or BIRTH_DATE is editable according to isFieldVerified, checked
     * in that order with short-circuiting.
     */
    private fun hasMissingPersonalData(view: ProfileContentView): Boolean {
        return isFieldVerified(view.profile, ProfileFieldType.NAME) || isFieldVerified(
            view.profile,
            ProfileFieldType.SURNAME
        ) || isFieldVerified(view.profile, ProfileFieldType.BIRTH_DATE)
    }

    /**
     * Fixed names sent in DocumentScreenEvent; every DocumentType has one, so onDocumentClicked
     * needs no fallback.
     */
    private fun DocumentType.toAnalyticsName(): String = when (this) {
        DocumentType.ID_CARD -> "idCard"
        DocumentType.DRIVING_LICENSE -> "drivingLicense"
        DocumentType.SELF_PORTRAIT -> "selfPortrait"
        DocumentType.SIGNED_LETTER -> "signedLetter"
        DocumentType.UNKNOWN -> "unknown"
    }

    /**
     * The personal data's edit button is hidden only when none of NAME, SURNAME or BIRTH_DATE is
     * editable. Nothing here shows it again.
     */
    private fun updateMissingDataWarning(view: ProfileContentView) {
        if (!hasMissingPersonalData(view)) view.hideEditPersonalData()
    }

    private fun updateDeleteSection() {
        when {
            // The flag is read on each refresh, so a changed flag appears after the next attach
            // with refreshSections true.
            requireFeatures().isDeleteUserEnabled -> view?.showDeleteButton()
            else -> view?.hideDeleteButton()
        }
    }

    /**
     * The card number is shown only when userCard is non-null. The same value is passed to
     * cardRoute when editing the RFID card.
     */
    private fun updateRfidCard(view: ProfileContentView) {
        // let returns the Unit from showRfidNumber, which is non-null, so the elvis branch runs
        // only when userCard is null.
        view.profile.userCard?.let {
            view.showRfidCardLinked()
            view.showRfidNumber(it)
        } ?: view.showRfidCardNotLinked()
    }

    /**
     * Three outcomes: an editable address binds nothing, a non-editable configuration hides its
     * edit button, and no configuration hides the row.
     */
    private fun updateAddress(view: ProfileContentView) {
        with(view.profile.findFieldConfiguration(ProfileFieldType.ADDRESS)) {
            when {
                // an editable address needs no extra hint
                this?.editable == true -> noOpBinding(this@ProfileContentPresenter)
                this != null -> view.hideEditAddress()
                else -> view.hideAddress()
            }
        }
    }


    private fun updateEmail(view: ProfileContentView) {
        when {
            // A null email and a blank one both hide the row: for null, isBlank() via the safe
            // call is null, which does not equal false.
            view.profile.email?.isBlank() == false -> view.showEmail(view.profile.email)
            else -> view.hideEmail()
        }
    }

    private fun updatePhone(view: ProfileContentView) {
        with(view.profile.phoneNumber) {
            when {
                // Same null-or-blank rule as email; the formatter gets the raw number together
                // with the profile's locale.
                this?.isBlank() == false -> view.showPhoneNumber(
                    phoneNumberFormatter.formatPhoneNumber(view.profile.phoneNumber, view.profile.toLocale())
                )
                else -> view.hidePhoneNumber()
            }
        }
    }

    private fun updateBirthDate(view: ProfileContentView) {
        // The isBirthDateConfigured flag decides visibility, not the birthdate value; reformatDate
        // receives the raw birthdate.
        when (view.profile.isBirthDateConfigured) {
            true -> view.showDateOfBirth(dateFormatter.reformatDate(view.profile.birthdate))
            false -> view.hideDateOfBirth()
        }
    }


    private fun updateFloor(view: ProfileContentView) {
        // Floor, city, street and postal code are tested only for blankness, so a whitespace-only
        // value hides its row just like an empty one.
        when (view.profile.floor.isNotBlank()) {
            true -> view.showFloor(view.profile.floor)
            false -> view.hideFloor()
        }
    }

    private fun updateDocuments(view: ProfileContentView) {
        // An empty list hides the section; otherwise the whole list, optional entries included,
        // goes to showDocuments unfiltered.
        when (view.profile.profileDocumentsConfiguration.isEmpty()) {
            true -> view.hideDocuments()
            false -> view.showDocuments(view.profile.profileDocumentsConfiguration)
        }
    }

    private fun updateCity(view: ProfileContentView) {
        when (view.profile.city.isNotBlank()) {
            true -> view.showCity(view.profile.city)
            false -> view.hideCity()
        }
    }

    private fun updateStreet(view: ProfileContentView) {
        when (view.profile.street.isNotBlank()) {
            true -> view.showStreet(view.profile.street)
            false -> view.hideStreet()
        }
    }

    private fun updateRfidSection() {
        when {
            // Same flag pattern as the delete section, driven by isUserCardEnabled.
            requireFeatures().isUserCardEnabled -> view?.showRfidCard()

            else -> view?.hideRfidCard()
        }
    }

    private fun updatePostalCode(view: ProfileContentView) {
        when (view.profile.postalCode.isNotBlank()) {
            true -> view.showPostalCode(view.profile.postalCode)
            false -> view.hidePostalCode()
        }
    }

    /**
     * Starts from resetUi so every row is decided again from the current profile. Each update
     * below either shows or hides its row, except updateMissingDataWarning, which only ever hides.
     */
    private fun updateAll() {
        // Does nothing when no view is attached; otherwise every update receives the same view
        // instance.
        view?.run {
            resetUi()
            updateVerificationStatus(this)
            updateEmail(this)
            updatePhone(this)
            updateBirthDate(this)
            updateStreet(this)
            updateFloor(this)
            updatePostalCode(this)
            updateCity(this)
            updateMissingDataWarning(this)
            updateAddress(this)
            updateDocuments(this)
            updateRfidCard(this)
        }
    }

    fun onDeleteAccountClicked() {
        // Only logs and asks for confirmation; the deletion itself waits for
        // onDeleteUserConfirmed.
        Analytics.track(ButtonEvent("My account", "Delete account"), tracker)
        view?.showDeleteAccountConfirmation()
    }

    /**
     * Wraps the use case call in the presenter's await; the Result it yields is matched in
     * onDeleteUserConfirmed.
     */
    private suspend fun deleteUser() = await { deleteUserUseCase.execute() }

    fun onEditRfidClicked() {
        Analytics.track(ButtonEvent("My account", "Edit RFID card"), tracker)
        // userCard may be null and is passed to cardRoute as is when no card is linked.
        view?.navigateTo(cardRoute(view?.profile?.userCard))
    }

    /**
     * isVerified carries the adapter's flag, which is true for every status except NOT_UPLOADED.
     * The deeplink gets documentType.toString(), not the camel-case analytics name.
     */
    fun onDocumentClicked(documentType: DocumentType, isVerified: Boolean) {
        Analytics.track(
            DocumentScreenEvent("My account", documentType.toAnalyticsName()),
            tracker
        )
        view?.navigateTo(
            SingleDocumentDeeplink(documentType.toString(), isVerified)
        )
    }

    fun onEditInvoicingAddressClicked() {
        Analytics.track(ButtonEvent("My account", "Edit Invoicing Address"), tracker)
        view?.navigateTo(InvoicingDestination.factory)
    }

    fun onEditPersonalDataClicked() {
        Analytics.track(ButtonEvent("My account", "Edit Personal Data"), tracker)
        view?.navigateTo(EditProfileDestination.factory)
    }

    fun onCancelDeleteAccountClicked() {
        Analytics.track(ButtonEvent("My account", "Cancel Delete Account"), tracker)
    }

    fun onDeleteUserConfirmed() {
        // showProgress and hideProgress bracket the await, so progress is hidden after either
        // branch has been handled.
        launchInMainScope {
            view?.showProgress()
            val onUserDeleted: Unit? = when (val result = deleteUser()) {
                is Result.Success -> {
                    // On success a screen event is tracked before the view is told the user was
                    // deleted.
                    Analytics.track(ScreenEvent("My account"), tracker)
                    view?.onUserDeleted()
                }

                is Result.Failure -> {
                    // Each ProfileLoadState the use case can fail with maps to one view message;
                    // only Loading passes text, its toString, to showDeleteUserError.
                    when (val error = result.error) {
                        ProfileLoadState.Loading -> view?.showDeleteUserError(error.toString())

                        ProfileLoadState.Idle -> view?.showDeleteUserExceededAttempts()

                        ProfileLoadState.Empty -> view?.showDeleteUserWrongCredentials()

                        ProfileLoadState.Loaded -> view?.showDeleteUserActiveTrip()

                        ProfileLoadState.Failed -> view?.showDeleteUserPendingPayment()
                    }
                }
            }
            view?.hideProgress()
        }
    }

    fun onViewClosed() {
        view?.close()
    }

    companion object

    /**
     * Implemented by the screen. profile is read again by every update, so it must hold the
     * current profile before onViewAttached runs.
     */
    interface ProfileContentView : BaseView {
        val profile: Profile
        fun onUserDeleted()
        fun resetUi()
        fun showEmail(email: String?)
        fun showPhoneNumber(phone: String?)
        fun hideDateOfBirth()
        fun showDateOfBirth(date: String?)
        fun hidePhoneNumber()
        fun hideEmail()
        fun hideProfileStatus()
        fun showCity(city: String)
        fun hideCity()
        fun showPostalCode(postalCode: String)
        fun hidePostalCode()
        fun showFloor(floor: String)
        fun hideFloor()
        fun hideStreet()
        fun showStreet(street: String)
        fun showRfidCard()
        fun hideRfidCard()
        fun showProfileStatus()
        fun showRfidCardNotLinked()
        fun showRfidNumber(cardNumber: String)
        fun hideEditAddress()

        fun hideAddress()
        fun showRfidCardLinked()

        fun showDeleteAccountConfirmation()
        fun showDeleteUserError(error: String)
        fun showDeleteUserExceededAttempts()
        fun showDeleteUserWrongCredentials()
        fun showDeleteUserActiveTrip()
        fun showDeleteUserPendingPayment()
        fun showProgress()
        fun hideProgress()
        fun showDocuments(documentations: List<ProfileDocumentConfiguration>)
        fun showDeleteButton()
        fun hideDeleteButton()
        /**
         * Takes a factory from String to CacheEntry, the shape shared by cardRoute,
         * SingleDocumentDeeplink and the destination factories passed to it above.
         */
        fun navigateTo(command: (String) -> CacheEntry)
        fun showLogout()
        fun hideDocuments()
        fun hideEditPersonalData()
        fun close()
    }
}
