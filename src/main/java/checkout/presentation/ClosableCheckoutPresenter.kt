/*
 * Lets callers close the attached view through closeView, which does nothing when no view is
 * attached.
 */
package checkout.presentation

import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class ClosableCheckoutPresenter() : LifecyclePresenter<ClosableCheckoutPresenter.ClosableView>() {

    fun closeView() {
        view?.close()
    }

    interface ClosableView : BaseView {

        fun close()
    }
}
