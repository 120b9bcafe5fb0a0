package profile.presentation

import analytics.dispatch.Analytics
import analytics.event.ButtonEvent
import analytics.event.ScreenEvent
import analytics.tracker.Tracker
import app.analytics.event.DocumentScreenEvent
import app.config3.AppConfigs
import app.deeplink.cardRoute
import app.deeplink.documentsDeeplink
import app.deeplink.editProfileDestination
import app.deeplink.invoicingDestination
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
 * Drives the profile screen: fills each row from the view's profile, tracks button taps and runs
 * account deletion, reporting its outcome back to the view.
 */
class ProfileContentPresenter(
    private val dateFormatter: DateFormatter,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val deleteUserUseCase: DeleteUserUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<ProfileContentPresenter.ProfileContentView>() {
    private fun updateVerificationStatus(view: ProfileContentView) {
        when (view.profile.status) {
            ProfileStatus.PENDING_VERIFICATION -> view.showVerificationPending()
            else -> view.hideVerificationStatus()
        }
    }

    /**
     * The email and RFID sections read feature flags rather than the profile, so they are
     * refreshed only when refreshSections is true. The profile rows are rebuilt on every attach.
     */
    override fun onViewAttached(refreshSections: Boolean) {
        if (refreshSections) {
            updateEmailSection()
            updateRfidSection()
        }
        updateAll()
        view?.showContent()
    }

    /**
     * Returns true only when the field configuration exists and is editable. A null profile or a
     * missing configuration counts as false.
     */
    private fun isFieldVerified(profile: Profile?, profileFieldType: ProfileFieldType): Boolean {
        return profile?.findFieldConfiguration(profileFieldType)?.isEditable == true
    }

    private fun hasMissingPersonalData(view: ProfileContentView): Boolean {
        return isFieldVerified(view.profile, ProfileFieldType.NAME) || isFieldVerified(
            view.profile,
            ProfileFieldType.SURNAME
        ) || isFieldVerified(view.profile, ProfileFieldType.BIRTH_DATE)
    }

    /**
     * These are the names sent with DocumentScreenEvent. Changing one splits the analytics for
     * that document type.
     */
    private fun DocumentType.toAnalyticsName(): String = when (this) {
        DocumentType.ID_CARD -> "idCard"
        DocumentType.DRIVING_LICENSE -> "drivingLicense"
        DocumentType.SELF_PORTRAIT -> "selfPortrait"
        DocumentType.SIGNED_LETTER -> "signedLetter"
        DocumentType.UNKNOWN -> "unknown"
    }

    /**
     * The warning is shown only when none of NAME, SURNAME or BIRTH_DATE is editable. Nothing here
     * hides it again; the reset in updateAll does that.
     */
    private fun updateMissingDataWarning(view: ProfileContentView) {
        if (!hasMissingPersonalData(view)) view.showMissingDataWarning()
    }

    private fun updateEmailSection() {
        when {
            AppConfigs.requireFeatures().isEmailVerificationEnabled -> view?.showEmailVerified()
            else -> view?.hideEmailVerified()
        }
    }

    /**
     * The row is shown only when userCard is non-null. The same value is passed to cardRoute when
     * editing the RFID card.
     */
    private fun updateSurname(view: ProfileContentView) {
        view.profile.userCard?.let {
            view.showSurnameRow()
            view.showSurname(it)
        } ?: view.hideSurname()
    }

    /**
     * Three outcomes: an editable address binds nothing, a non-editable configuration shows the
     * pending hint, and no configuration hides the row.
     */
    private fun updateAddress(view: ProfileContentView) {
        with(view.profile.findFieldConfiguration(ProfileFieldType.ADDRESS)) {
            when {
                // an editable address needs no extra hint
                this?.isEditable == true -> noOpBinding(this@ProfileContentPresenter)
                this != null -> view.showAddressPending()
                else -> view.hideAddress()
            }
        }
    }


    /**
     * A null or blank email hides the row instead of showing empty text.
     */
    private fun updateEmail(view: ProfileContentView) {
        when {
            view.profile.email?.isBlank() == false -> view.showEmail(view.profile.email)
            else -> view.hideEmail()
        }
    }

    /**
     * A null or blank number hides the row. Otherwise the number is formatted for the profile's
     * locale.
     */
    private fun updatePhone(view: ProfileContentView) {
        with(view.profile.phoneNumber) {
            when {
                this?.isBlank() == false -> view.showPhoneNumber(
                    phoneNumberFormatter.format(view.profile.phoneNumber, view.profile.toLocale())
                )
                else -> view.hidePhoneNumber()
            }
        }
    }

    private fun updateBirthDate(view: ProfileContentView) {
        when (view.profile.isBirthDateConfigured) {
            true -> view.showDateOfBirth(dateFormatter.formatDate(view.profile.birthDate))
            false -> view.hideDateOfBirth()
        }
    }


    private fun updateCity(view: ProfileContentView) {
        when (view.profile.floor.isNotBlank()) {
            true -> view.showCity(view.profile.floor)
            false -> view.hideCity()
        }
    }

    private fun updateDocuments(view: ProfileContentView) {
        when (view.profile.profileDocumentsConfiguration.isEmpty()) {
            true -> view.showNoDocuments()
            false -> view.showDocuments(view.profile.profileDocumentsConfiguration)
        }
    }

    private fun updateFirstName(view: ProfileContentView) {
        when (view.profile.city.isNotBlank()) {
            true -> view.showFirstName(view.profile.city)
            false -> view.hideFirstName()
        }
    }

    private fun updateNationality(view: ProfileContentView) {
        when (view.profile.street.isNotBlank()) {
            true -> view.showNationality(view.profile.street)
            false -> view.hideNationality()
        }
    }

    private fun updateRfidSection() {
        when {
            AppConfigs.requireFeatures().isRfidCardEnabled -> view?.showRfidEnabled()

            else -> view?.hideRfidCard()
        }
    }

    private fun updateBirthPlace(view: ProfileContentView) {
        when (view.profile.postalCode.isNotBlank()) {
            true -> view.showBirthPlace(view.profile.postalCode)
            false -> view.hideBirthPlace()
        }
    }

    /**
     * Starts from resetUi so every row is decided again from the current profile. Each update
     * below either shows or hides its row, except updateMissingDataWarning, which only ever shows.
     */
    private fun updateAll() {
        view?.run {
            resetUi()
            updateVerificationStatus(this)
            updateEmail(this)
            updatePhone(this)
            updateBirthDate(this)
            updateNationality(this)
            updateCity(this)
            updateBirthPlace(this)
            updateFirstName(this)
            updateMissingDataWarning(this)
            updateAddress(this)
            updateDocuments(this)
            updateSurname(this)
        }
    }

    fun onDeleteAccountClicked() {
        Analytics.track(ButtonEvent("My account", "Delete account"), tracker)
        view?.showDeleteAccountConfirmation()
    }

    /**
     * Runs the deletion off the main thread and suspends until it finishes, so the caller stays on
     * the main scope and can update the view afterwards.
     */
    private suspend fun deleteUser() = awaitInBackground { deleteUserUseCase.execute() }

    fun onEditRfidClicked() {
        Analytics.track(ButtonEvent("My account", "Edit RFID card"), tracker)
        view?.navigateTo(cardRoute(view?.profile?.userCard))
    }

    /**
     * The route carries the enum's toString() name, not the analytics name.
     */
    fun onDocumentClicked(documentType: DocumentType, isVerified: Boolean) {
        Analytics.track(
            DocumentScreenEvent("My account", documentType.toAnalyticsName()),
            tracker
        )
        view?.navigateTo(
            documentsDeeplink(documentType.toString(), isVerified)
        )
    }

    fun onEditInvoicingAddressClicked() {
        Analytics.track(ButtonEvent("My account", "Edit Invoicing Address"), tracker)
        view?.navigateTo(invoicingDestination)
    }

    fun onEditPersonalDataClicked() {
        Analytics.track(ButtonEvent("My account", "Edit Personal Data"), tracker)
        view?.navigateTo(editProfileDestination)
    }

    fun onCancelDeleteAccountClicked() {
        Analytics.track(ButtonEvent("My account", "Cancel Delete Account"), tracker)
    }

    /**
     * The progress indicator is hidden after every outcome, success or failure. Each failure state
     * maps to exactly one view message, and only Loading passes its own text to the view.
     */
    fun onDeleteUserConfirmed() {
        launchInMainScope {
            view?.showProgress()
            // The when is exhaustive over Result, so a new Result subtype will not compile until
            // it is handled here.
            val onUserDeleted: Unit? = when (val result = deleteUser()) {
                is Result.Success -> {
                    Analytics.track(ScreenEvent("My account"), tracker)
                    view?.onUserDeleted()
                }

                is Result.Failure -> {
                    when (val error = result.error) {
                        ProfileLoadState.Loading -> view?.showDeleteUserError(error.toString())

                        ProfileLoadState.Idle -> view?.showDeleteUserNoInternet()

                        ProfileLoadState.Empty -> view?.showDeleteUserTimeout()

                        ProfileLoadState.Loaded -> view?.showDeleteUserLocked()

                        ProfileLoadState.Failed -> view?.showDeleteUserUnknownError()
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
     * Every show row has a matching hide, so a row never keeps a value left over from an earlier
     * profile.
     */
    interface ProfileContentView : BaseView {
        val profile: Profile
        fun onUserDeleted()
        fun resetUi()
        fun showEmail(email: String?)
        fun showPhoneNumber(phoneNumber: String)
        fun hideDateOfBirth()
        fun showDateOfBirth(dateOfBirth: String)
        fun hidePhoneNumber()
        fun hideEmail()
        fun hideVerificationStatus()
        fun showCity(city: String)
        fun hideCity()
        fun showBirthPlace(birthPlace: String)
        fun hideBirthPlace()
        fun showFirstName(firstName: String)
        fun hideFirstName()
        fun hideNationality()
        fun showNationality(nationality: String)
        fun showRfidEnabled()
        fun hideRfidCard()
        fun showVerificationPending()
        fun hideSurname()
        fun showSurname(s: String)
        fun showAddressPending()

        fun hideAddress()
        fun showSurnameRow()

        fun showDeleteAccountConfirmation()
        fun showDeleteUserError(errorMessage: String)
        fun showDeleteUserNoInternet()
        fun showDeleteUserTimeout()
        fun showDeleteUserLocked()
        fun showDeleteUserUnknownError()
        fun showProgress()
        fun hideProgress()
        fun showDocuments(documents: List<ProfileDocumentConfiguration>)
        fun showEmailVerified()
        fun hideEmailVerified()
        fun navigateTo(route: (String) -> CacheEntry)
        fun showContent()
        fun showNoDocuments()
        fun showMissingDataWarning()
        fun close()
    }
}
