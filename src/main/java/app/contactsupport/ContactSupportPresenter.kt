/*
 * Loads contact methods from ProfileRepositoryFacade.getStatus whenever a view attaches, showing
 * them between showLoading and hideLoading. Each click handler first records an analytics event
 * through the Tracker, then asks the view to close or to launch a phone or chat route.
 */
package app.contactsupport

import tracking.Tracker
import analytics.event.ButtonEvent
import analytics.event.ScreenWithTrackingEvent
import analytics.Analytics.track as trackEvent
import app.deeplink.phoneCallRoute
import app.deeplink.WebViewDeeplink
import navigation.CacheEntry
import app.profile4.ProfileRepositoryFacade
import result.Result
import result.map
import contact.ContactMethod
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class ContactSupportPresenter(
    private val useCase: ProfileRepositoryFacade,
    private val tracker: Tracker
) : LifecyclePresenter<ContactSupportPresenter.ContactSupportView>() {

    /**
     * isNewView is not consulted, so every attach reloads the list.
     */
    override fun onViewAttached(isNewView: Boolean) {
        onPresentContactSupport()
    }

    private suspend fun getContactSupportActions(): Result<*, List<ContactMethod>> {
        return await { useCase.getStatus() }
    }

    private fun onPresentContactSupport() {
        launchInMainScope {
            // Every view call goes through the nullable view, so it is skipped while no view is
            // attached.
            view?.showLoading()
            val result = getContactSupportActions()
            // map hands the contact methods list to the lambda, and hideLoading follows once map
            // returns.
            result.map { actions ->
                view?.showContactSupportActions(actions)
            }
            view?.hideLoading()
        }
    }

    fun onCloseClicked() {
        trackEvent(ScreenWithTrackingEvent("Contacted Support"), tracker)
        view?.close()
    }

    fun onCallSupport(phone: String) {
        trackEvent(ButtonEvent("Contacted Support", "Phone"), tracker)
        // phoneCallRoute(phone) supplies the (String) -> CacheEntry value that launchContactAction
        // expects, as WebViewDeeplink(url) does for chat.
        view?.launchContactAction(phoneCallRoute(phone))
    }

    fun onChatSupport(url: String) {
        trackEvent(ButtonEvent("Contacted Support", "Chat"), tracker)
        view?.launchContactAction(WebViewDeeplink(url))
    }

    companion object

    interface ContactSupportView : BaseView {
        fun showContactSupportActions(contactMethods: List<ContactMethod>)
        fun launchContactAction(action: (String) -> CacheEntry)
        fun showLoading()
        fun hideLoading()
        fun close()
    }
}
