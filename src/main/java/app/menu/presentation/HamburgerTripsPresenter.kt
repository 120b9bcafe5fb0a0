/*
 * Handles the trips menu entry by logging its button event first, then giving the view
 * callaRexRoute as its URL handler and closing the menu.
 */
package app.menu.presentation

import analytics.Analytics
import tracking.Tracker
import analytics.event.ButtonEvent
import app.deeplink.callaRexRoute
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class HamburgerTripsPresenter(
    private val tracker: Tracker,
) : LifecyclePresenter<HamburgerTripsPresenter.HamburgerTripsView>() {

    fun onTripsClicked() {
        // The event is logged even when no view is attached, because only the view calls are
        // null-guarded.
        Analytics.track(ButtonEvent("Hamburger Menu", "Trips"), tracker)
        view?.setUrlHandler(callaRexRoute)
        view?.closeMenu()
    }

    interface HamburgerTripsView : BaseView {
        fun setUrlHandler(urlHandler: (String) -> CacheEntry)
        fun closeMenu()
    }

    companion object
}
