/*
 * Loads the profile's invoicing address into an edit form and handles save and cancel against it.
 * On the first view attach it loads the profile, stores it and fills the form. Save and cancel
 * compare the form with that stored profile. Saving checks street, postal code and city in that
 * order, then calls the update, all chained with sequenceSuspend so the first failure stops the
 * chain and picks the view message. Until loading has stored a profile, save and cancel only show
 * an error.
 */
package profile.presentation

import analytics.event.ResultEvent
import analytics.event.ResultStatus
import analytics.event.ScreenWithPropertiesEvent
import analytics.track
import app.profile5.ProfileInvoicingFields
import result.Result
import result.ResultFactory
import result.sequenceSuspend
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import profile.Profile
import profile.ProfileSaveState
import profile.UpdateProfileParams
import profile2.GetProfileUseCase
import profile2.UpdateProfileUseCase
import tracking.Tracker

class EditProfileInvoicingPresenter(
    private val getProfileUseCase: GetProfileUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<EditProfileInvoicingPresenter.EditProfileView>() {

    /**
     * Set through setProfile, by the load flow or by any caller. While it is null, save and cancel
     * show "Current profile null".
     */
    private var profile: Profile? = null

    interface EditProfileView : BaseView {
        fun showNoChanges()
        fun enableForm()
        fun showUnsavedChanges()
        fun showMissingFieldD()
        fun showMissingFieldC()
        fun showMissingFieldB()
        fun disableForm()
        fun showSaveSuccess()
        fun showSaveProgress()
        fun showProfileLoaded()
        fun showProfileLoading()
        fun hideProfileLoading()
        fun showFieldA(fieldA: String?)
        fun showFieldB(fieldB: String?)
        fun showFieldC(fieldC: String?)
        fun showFieldD(fieldD: String?)
        fun resetFields()
        fun closeScreen()
        fun showLoadError()
        fun showError(value: String)
    }

    private sealed class UpdateOutcome {
        object UpdateSucceeded : UpdateOutcome()
        object MissingFieldD : UpdateOutcome()
        object MissingFieldC : UpdateOutcome()
        object MissingFieldB : UpdateOutcome()
    }

    companion object {
        private const val SCREEN_NAME = "Edit profile - Invoicing"
    }

    /**
     * A floor of "  " becomes null, while street, postal code and city are sent exactly as typed.
     */
    private fun toProfileRequest(
        profileInvoicingFields: ProfileInvoicingFields
    ) = UpdateProfileParams(
        street = profileInvoicingFields.streetName,
        postalCode = profileInvoicingFields.postalCode,
        // A blank floor is sent as null
        floor = profileInvoicingFields.buildingFloor
            .takeIf { it.isNotBlank() },
        city = profileInvoicingFields.city
    )

    /**
     * Compares raw values, so a profile floor of null never matches the form's floor string, even
     * an empty one, and added spaces count as a change.
     */
    private fun isSameAsProfile(
        current: Profile,
        profileInvoicingFields: ProfileInvoicingFields
    ): Boolean =
        current.street == profileInvoicingFields.streetName
                && current.postalCode == profileInvoicingFields.postalCode
                && current.floor == profileInvoicingFields.buildingFloor
                && current.city == profileInvoicingFields.city

    /**
     * Clears the form before writing, then maps street to D, postal code to C, city to B and floor
     * to A.
     */
    private fun renderProfile(current: Profile) {
        view?.run {
            resetFields()
            showFieldD(current.street)
            showFieldC(current.postalCode)
            showFieldB(current.city)
            showFieldA(current.floor)
        }
    }

    private fun validateFieldB(
        profileInvoicingFields: ProfileInvoicingFields
    ): Result<UpdateOutcome, Unit> =
        when {
            profileInvoicingFields.city.isBlank() -> ResultFactory.failure(UpdateOutcome.MissingFieldB)

            else -> ResultFactory.success(Unit)
        }

    private fun validateFieldC(
        profileInvoicingFields: ProfileInvoicingFields
    ): Result<UpdateOutcome, Unit> =
        when {
            profileInvoicingFields.postalCode.isBlank() -> ResultFactory.failure(UpdateOutcome.MissingFieldC)

            else -> ResultFactory.success(Unit)
        }

    private fun validateFieldD(
        profileInvoicingFields: ProfileInvoicingFields
    ): Result<UpdateOutcome, Unit> =
        when {
            profileInvoicingFields.streetName.isBlank() -> ResultFactory.failure(UpdateOutcome.MissingFieldD)

            else -> ResultFactory.success(Unit)
        }

    /**
     * Closes straight away only when the form still matches the stored profile. Otherwise it asks
     * the view to warn about unsaved changes.
     */
    fun onCancelClicked(
        profileInvoicingFields: ProfileInvoicingFields
    ) {
        profile?.let {
            if (isSameAsProfile(it, profileInvoicingFields)) {
                trackAndClose()
            } else {
                view?.showUnsavedChanges()
            }
        } ?: run {
            view?.showError(value = "Current profile null")
        }
    }

    /**
     * Tracks the screen event before closing. The load flow also uses it.
     */
    fun trackAndClose() {
        ScreenWithPropertiesEvent(SCREEN_NAME).track(tracker)
        view?.closeScreen()
    }

    /**
     * An unchanged form gets showNoChanges and never starts validation or the update call.
     */
    fun onSaveClicked(
        profileInvoicingFields: ProfileInvoicingFields
    ) {
        profile?.let {
            if (isSameAsProfile(it, profileInvoicingFields)) {
                view?.showNoChanges()
            } else {
                verifyAndSaveProfile(profileInvoicingFields)
            }
        } ?: run {
            view?.showError(value = "Current profile null")
        }
    }

    /**
     * Runs the use case through await and returns its Result unchanged.
     */
    private suspend fun loadProfile() = await { getProfileUseCase.execute() }

    private suspend fun updateProfile(
        profileInvoicingFields: ProfileInvoicingFields
    ): Result<UpdateOutcome, Unit> = await {
        val request = toProfileRequest(profileInvoicingFields)
        // A success value is passed through, while any failure becomes UpdateSucceeded. The save
        // flow then shows that through its generic showError branch.
        when (val updateResult = updateProfileUseCase.execute(request)) {
            is Result.Success -> Result.Success(updateResult.value)

            is Result.Failure -> Result.Failure(UpdateOutcome.UpdateSucceeded)
        }
    }

    private fun startProfileFlow() {
        launchInMainScope {
            view?.showProfileLoading()

            // A load failure carries a ProfileSaveState. Saving closes the screen; Saved and Error
            // show the load error and the state's text.
            when (val result = loadProfile()) {
                is Result.Success -> {
                    setProfile(result.value)
                    renderProfile(result.value)
                    view?.showProfileLoaded()
                }

                is Result.Failure -> {
                    Logger.error("Error on get profile: ${result.error}")
                    when (result.error) {
                        ProfileSaveState.Saved, ProfileSaveState.Error -> {
                            view?.showLoadError()
                            view?.showError(value = "${result.error}")
                        }

                        ProfileSaveState.Saving -> trackAndClose()
                    }
                }
            }

            // Reached after both branches, so the loading indicator is always hidden.
            view?.hideProfileLoading()
        }
    }

    private fun verifyAndSaveProfile(
        profileInvoicingFields: ProfileInvoicingFields
    ) {
        launchInMainScope {
            // The form stays disabled through validation and the update, and is enabled again
            // after every outcome.
            view?.showSaveProgress()
            view?.disableForm()

            // Each step runs only if the one before succeeded, so blank street and blank city
            // report only MissingFieldD. The update call runs only when all three fields are
            // filled.
            val result = validateFieldD(
                profileInvoicingFields
            ).sequenceSuspend { validateFieldC(profileInvoicingFields)
            }.sequenceSuspend { validateFieldB(profileInvoicingFields)
            }.sequenceSuspend { updateProfile(profileInvoicingFields)
            }

            when (result) {
                is Result.Success -> {
                    ResultEvent(SCREEN_NAME, ResultStatus.Success).track(tracker)
                    view?.showSaveSuccess()
                }

                is Result.Failure -> {
                    ResultEvent(SCREEN_NAME, ResultStatus.Fail).track(tracker)
                    when (result.error) {
                        UpdateOutcome.MissingFieldD -> view?.showMissingFieldD()
                        UpdateOutcome.MissingFieldC -> view?.showMissingFieldC()
                        UpdateOutcome.MissingFieldB -> view?.showMissingFieldB()
                        else -> view?.showError(value = "${result.error}")
                    }
                }
            }

            view?.enableForm()
        }
    }

    /**
     * Loading only on the first attach keeps the user's edits when the view attaches again.
     */
    override fun onViewAttached(isFirstAttach: Boolean) {
        if (isFirstAttach) startProfileFlow()
    }

    fun setProfile(value: Profile?) {
        profile = value
    }
}
