/*
 * Loads the user's profile and renders it on a ProfileView. onUpdateProfile awaits the use case on
 * the main scope. On success it sets the title or empty state and then shows the profile; on
 * failure it logs the error and shows the empty state plus a generic error. Loading is shown
 * through onLoadingChanged and hidden at the end of each update, and back press reuses the close
 * path.
 */
package profile.presentation

import analytics.event.ScreenWithTrackingEvent
import analytics.track
import tracking.Tracker
import result.Result
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import profile.Profile
import profile.ProfileSaveState
import profile.getFullName
import profile2.GetProfileUseCase

internal class ProfileComposerPresenter(
    private val getProfileUseCase: GetProfileUseCase,
    private val tracker: Tracker,
) : LifecyclePresenter<ProfileComposerPresenter.ProfileView>() {

    /**
     * A null full name shows the empty state; a non-null name is shown as the title.
     */
    private fun handleProfileResult(profile: Profile) {
        when (val result = profile.getFullName()) {
            null -> {
                view?.showEmptyState()
            }
            else -> view?.showFullName(result)
        }
    }

    fun onCloseClicked() {
        ScreenWithTrackingEvent("My Account").track(tracker)
        view?.close()
    }

    private suspend fun getProfile(): Result<ProfileSaveState, Profile> {
        return await {
             getProfileUseCase.execute()
        }
    }

    fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            // Only true shows loading; false is ignored because onUpdateProfile hides the
            // indicator itself.
            view?.showLoading()
        }
    }

    fun onBackPressed() {
        // Sends the same tracking event as the close button before closing.
        onCloseClicked()
    }

    fun onUpdateProfile() {
        launchInMainScope {
            val result = getProfile()
            when (result) {
                is Result.Success -> {
                    val profile: Profile = result.value
                    handleProfileResult(profile)
                    // Runs after handleProfileResult, so a profile with no full name gets both
                    // showEmptyState and showProfile.
                    view?.showProfile(
                        profile = profile
                    )
                }
                is Result.Failure -> {
                    Logger.error("Error on get profile: ${result.error}")
                    view?.showEmptyState()
                    view?.showGenericError()
                }
            }
            // Sits outside the when, so loading is cleared on success and failure alike.
            view?.hideLoading()
        }
    }

    interface ProfileView : BaseView {
        fun showEmptyState()
        fun showProfile(profile: Profile)
        fun showLoading()
        fun hideLoading()
        fun showGenericError()
        fun showFullName(fullName: String)
        fun close()
    }

    companion object
}
