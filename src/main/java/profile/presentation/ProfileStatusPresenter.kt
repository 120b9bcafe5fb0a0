/*
 * On every attach, whatever the connected flag, shows loading and retry first. It then shows the
 * warning or the confirmation, chosen by the delete-user feature flag.
 */
package profile.presentation

import app.config3.requireFeatures
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

internal class ProfileStatusPresenter : LifecyclePresenter<ProfileStatusPresenter.ProfileStatusView>() {

    override fun onViewAttached(connected: Boolean) {
        view?.showLoading()
        view?.showRetry()
        updateStatus()
    }

    private fun updateStatus() {
        val show = requireFeatures().isDeleteUserEnabled
        when {
            show -> view?.showDeleteConfirmation()
            show.not() -> view?.showDeleteWarning()
        }
    }

    interface ProfileStatusView : BaseView {
        fun showDeleteWarning()
        fun showDeleteConfirmation()
        fun showLoading()
        fun showRetry()
    }
}
