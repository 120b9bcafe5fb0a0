package app.menu.presentation

import analytics.Analytics
import analytics.Tracker
import analytics.event.ButtonEvent
import app.config3.AppConfigs
import app.deeplink.ContactSupportRoute
import app.deeplink.WebViewDeeplink
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

/**
 * Presenter for the menu's contact support entry: picks a web view or the in-app route depending
 * on whether a support URL is configured.
 */
class HamburgerContactSupportPresenter(
    private val tracker: Tracker,
) : LifecyclePresenter<HamburgerContactSupportPresenter.HamburgerContactSupportView>() {

    fun onContactSupportClicked() {
        // Does nothing, including no analytics, when no view is attached.
        view?.apply {
            val contactSupportUrl = AppConfigs.requireConfiguration().supportUrl()
            // Without a configured URL the in-app contact support route is used
            val urlHandler = when {
                contactSupportUrl.isNotEmpty() -> WebViewDeeplink.factory(contactSupportUrl)
                else -> ContactSupportRoute.route
            }
            setUrlHandler(urlHandler)
            closeMenu()
            // Tracked only after the handler is set and the menu closed, inside the view check.
            Analytics.track(ButtonEvent("Hamburger Menu", "Contacted Support"), tracker)
        }
    }

    interface HamburgerContactSupportView : BaseView {
        fun setUrlHandler(urlHandler: (String) -> CacheEntry)
        fun closeMenu()
    }

    companion object
}
