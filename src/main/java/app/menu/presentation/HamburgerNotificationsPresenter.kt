/*
 * Handles the notifications menu entry by giving the view the UserNotificationsDestination factory
 * as its URL handler, recording a button event and then closing the menu.
 */
package app.menu.presentation

import analytics.Analytics
import tracking.Tracker
import analytics.event.ButtonEvent
import app.deeplink.UserNotificationsDestination
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class HamburgerNotificationsPresenter(
    private val tracker: Tracker,
) : LifecyclePresenter<HamburgerNotificationsPresenter.HamburgerNotificationsView>() {

    private fun trackNotificationsOpened() {
        Analytics.track(ButtonEvent("Hamburger Menu", "Notifications"), tracker)
    }

    fun onNotificationsClicked() {
        view?.setUrlHandler(UserNotificationsDestination.factory)
        // Tracking runs even when no view is attached, because only the two view calls are
        // null-guarded.
        trackNotificationsOpened()
        view?.closeMenu()
    }

    interface HamburgerNotificationsView : BaseView {
        fun setUrlHandler(urlHandler: (String) -> CacheEntry)
        fun closeMenu()
    }

    companion object
}
