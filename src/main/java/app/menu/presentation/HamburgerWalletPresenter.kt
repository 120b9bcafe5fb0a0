/*
 * Handles the wallet menu entry by logging its button event first, then giving the view
 * checkoutRoute as its URL handler and closing the menu.
 */
package app.menu.presentation

import analytics.Analytics
import tracking.Tracker
import analytics.event.ButtonEvent
import app.deeplink.checkoutRoute
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class HamburgerWalletPresenter(
    private val tracker: Tracker,
) : LifecyclePresenter<HamburgerWalletPresenter.HamburgerWalletView>() {

    fun onWalletClicked() {
        // The event is logged even when no view is attached, because only the view calls are
        // null-guarded.
        Analytics.track(ButtonEvent("Hamburger Menu", "Wallet"), tracker)
        view?.setUrlHandler(checkoutRoute)
        view?.closeMenu()
    }

    interface HamburgerWalletView : BaseView {
        fun setUrlHandler(urlHandler: (String) -> CacheEntry)
        fun closeMenu()
    }

    companion object
}
