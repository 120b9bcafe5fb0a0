/*
 * Handles the profile menu entry. The presenter closes the menu at once, then after a 350 ms pause
 * in the main scope logs the My Account button event and gives the view profileRoute as its URL
 * handler.
 */
package app.menu.presentation

import analytics.Analytics
import tracking.Tracker
import analytics.event.ButtonEvent
import app.deeplink.profileRoute
import navigation.CacheEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class ProfilePresenter(
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val tracker: Tracker,
) : LifecyclePresenter<ProfilePresenter.ProfileView>(
    mainScope = mainScope,
    backgroundScope = backgroundScope,
) {

    fun onProfileClicked() {
        view?.closeMenu()
        navigateToProfile()
    }

    private fun navigateToProfile() {
        launchInMainScope {
            // delay suspends the coroutine rather than blocking the main thread, and both tracking
            // and navigation wait for it.
            val profileNavigationDelay = 350L
            delay(profileNavigationDelay)
            Analytics.track(ButtonEvent("Hamburger Menu", "My Account"), tracker)
            // If the view detached during the pause, no handler is set, although the event has
            // already been logged.
            view?.setUrlHandler(profileRoute)
        }
    }

    interface ProfileView : BaseView {
        fun setUrlHandler(urlHandler: (String) -> CacheEntry)
        fun closeMenu()
    }

    companion object
}
