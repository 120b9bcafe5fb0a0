/*
 * Passes card-input actions straight to the attached view. Each public method calls one view
 * method and does nothing when no view is attached.
 */
package card.presentation

import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class LinkCardInputPresenter : LifecyclePresenter<LinkCardInputPresenter.LinkCardInputView>() {

    interface LinkCardInputView : BaseView {
        fun showCardNumberError(errorMsg: String)
        fun close()
        fun showLinking()
    }

    fun submitCardNumber(cardNumber: String) {
        view?.showCardNumberError(cardNumber)
    }

    fun showLinkSuccess() {
        view?.showLinking()
    }

    fun dismiss() = view?.close()

}
