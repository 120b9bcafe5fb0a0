/*
 * Passes a submitted email directly to the attached view to open code entry, and does nothing when
 * no view is attached.
 */
package recoverpassword

import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class RequestPasswordRecoveryPresenter : LifecyclePresenter<RequestPasswordRecoveryPresenter.EmailEntryView>() {

    fun submitEmail(email: String) {
        view?.openCodeEntry(email)
    }

    interface EmailEntryView : BaseView {
        fun openCodeEntry(email: String)
    }
}
