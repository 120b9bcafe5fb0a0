/*
 * Loads the remote profile field configuration on every resume and shows it, with a loading
 * indicator around the fetch. The exit paths sign out, clear navigation history, record an
 * analytics event, hand the main destination factory to the view and close it. All work runs
 * through launchInMainScope, and view calls are skipped while no view is attached.
 */
package createprofile.presentation

import analytics.Analytics
import analytics.event.ScreenWithPropertiesEvent
import analytics.event.ScreenWithTrackingEvent
import tracking.Tracker
import navigation.CacheEntry
import app.deeplink.MainDestination
import app.domain.profile.RemoteConfigMapper
import navigation.NavigationHelper
import app.profile.model.ProfileFieldConfiguration
import app.profile.model.ProfileLoadState
import result.Result
import app.session.usecase.LogoutUseCase
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class CreateProfilePresenter(
    private val getProfileConfigurationUseCase: RemoteConfigMapper,
    private val signOutUseCase: LogoutUseCase,
    private val tracker: Tracker,
) : LifecyclePresenter<CreateProfilePresenter.View>() {

    /**
     * The configuration is fetched again each time the screen returns to the foreground.
     */
    override fun onResumed() {
        onPresentCreateProfile()
    }

    private suspend fun getProfileConfiguration() = await {
        getProfileConfigurationUseCase.fetchRemoteAppConfig()
    }

    private suspend fun signOut() = await { signOutUseCase.logout() }

    /**
     * signOut is awaited first, so history clearing, tracking and closing follow the logout call;
     * onClose repeats this sequence but tracks a ScreenWithTrackingEvent.
     */
    fun onBack() {
        launchInMainScope {
            signOut()
            NavigationHelper.clearNavigationHistory()
            Analytics.track(ScreenWithPropertiesEvent("Registration - Personal Data"), tracker)
            view?.showMessageWith(MainDestination.factory)
            view?.close()
        }
    }

    /**
     * Only asks the view for a confirmation dialog; nothing is signed out here.
     */
    fun onBackPressed() {
        view?.showExitDialog()
    }

    fun onClose() {
        launchInMainScope {
            signOut()
            NavigationHelper.clearNavigationHistory()
            Analytics.track(ScreenWithTrackingEvent("Registration - Personal Data"), tracker)
            view?.showMessageWith(MainDestination.factory)
            view?.close()
        }
    }

    fun onNavigateBack() {
        view?.navigateBack()
    }

    fun onPresentCreateProfile() {
        launchInMainScope {
            view?.showLoading()
            // On Success the returned field list is shown; on Failure, ProfileLoadState.Loaded
            // gives the generic error and Failed gives a message built from its toString.
            when (val result = getProfileConfiguration()) {
                is Result.Success -> view?.showProfileOptions(result.value)
                is Result.Failure -> when (val error = result.error) {
                    ProfileLoadState.Loaded -> view?.showDefaultError()
                    ProfileLoadState.Failed -> view?.showErrorMessage(error.toString())
                }
            }
            // Runs after either branch, so the indicator is hidden on success and failure alike.
            view?.hideLoading()
        }
    }

    interface View : BaseView {
        fun showDefaultError()
        fun showProfileOptions(profileOptions: List<ProfileFieldConfiguration>)
        fun navigateBack()
        fun showMessageWith(factory: (String) -> CacheEntry)
        fun showLoading()
        fun hideLoading()
        fun close()
        fun showErrorMessage(message: String)
        fun showExitDialog()
    }
}
