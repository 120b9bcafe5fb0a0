package app.contact

import app.deeplink.phoneCallRoute
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.CacheEntry

class ContactPresenter : LifecyclePresenter<ContactPresenter.View>() {

    fun callPhone(callTo: String) {
        // Drops the scheme prefix, keeping everything after the first ':'.
        val phoneNumber = callTo.substring(startIndex = callTo.indexOf(":") + 1)

        view?.setCallAction(phoneCallRoute(phoneNumber))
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
     * Shows the text from the view's input when a view is attached for the first time; a
     * missing view yields an empty string.
     */
    override fun onViewAttached(isFirstTime: Boolean) {
        if (isFirstTime) {
            displayText(view?.inputText.orEmpty())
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

        val inputText: String

        fun showText(text: String)

    }

    companion object

}
