/*
 * Handles the contact-support menu entry by picking a URL handler from the configured support URL,
 * giving it to the view, closing the menu and logging a button event; all of it runs inside
 * view?.apply, so nothing happens, not even tracking, while no view is attached.
 */
package app.menu.presentation

import analytics.Analytics
import tracking.Tracker
import analytics.event.ButtonEvent
import app.config3.requireConfiguration
import app.deeplink.contactSupportRoute
import app.deeplink.WebViewDeeplink
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class HamburgerContactSupportPresenter(
    private val tracker: Tracker,
) : LifecyclePresenter<HamburgerContactSupportPresenter.HamburgerContactSupportView>() {

    fun onContactSupportClicked() {
        view?.apply {
            val contactSupportUrl = requireConfiguration().CONTACT_SUPPORT_URL
            // Without a configured URL the in-app contact support route is used
            val urlHandler = when {
                // Only an exact empty string falls back; a blank value such as a single space is
                // still non-empty and gets wrapped in WebViewDeeplink.
                contactSupportUrl.isNotEmpty() -> WebViewDeeplink(contactSupportUrl)
                else -> contactSupportRoute
            }
            setUrlHandler(urlHandler)
            closeMenu()
            Analytics.track(ButtonEvent("Hamburger Menu", "Contacted Support"), tracker)
        }
    }

    interface HamburgerContactSupportView : BaseView {
        fun setUrlHandler(urlHandler: (String) -> CacheEntry)
        fun closeMenu()
    }

    companion object
}
