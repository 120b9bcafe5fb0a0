package app.contact

import app.deeplink.PhoneCallRoute
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.CacheEntry

class ContactPresenter : LifecyclePresenter<ContactPresenter.View>() {

    fun callPhone(callTo: String) {
        // Drops the scheme prefix, keeping everything after the first ':'.
        val phoneNumber = callTo.substring(startIndex = callTo.indexOf(":") + 1)

        // The route result is cast unchecked, so a different function type fails only when the
        // action is invoked.
        view?.setCallAction(PhoneCallRoute.getRoute()(phoneNumber) as (String) -> CacheEntry)
    }

    /**
     * The loader is hidden straight after being shown, so it never stays visible.
     */
    fun onShow() {
        view?.showLoader()

        view?.hideLoader()
    }

    private fun displayText(text: String) {
        view?.showText(text)
    }

    /**
     * Refreshes the shown text from the view's input each time the presenter becomes active; a
     * missing view yields an empty string.
     */
    override fun onActiveChanged(active: Boolean) {
        if (active) {
            displayText(view?.getInputText().orEmpty())
        }
    }

    fun onClose() {
        view?.close()
    }

    fun onCancel() {
        view?.hideLoader()
    }

    fun onConfirm() {
        view?.showConfirmation()
    }

    fun sendEmail(mailTo: String) {
        view?.openMailApp(mailTo)
    }

    fun onRetry() {
        view?.showError()
    }

    interface View : BaseView {

        fun showLoader()

        fun hideLoader()

        fun close()

        fun openMailApp(emailTo: String)

        fun setCallAction(callAction: (String) -> CacheEntry)

        fun showError()

        fun showConfirmation()

        fun getInputText(): String

        fun showText(text: String)

    }

    companion object

}
