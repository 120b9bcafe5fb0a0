/*
 * Drives the account-deletion screen. On a connected attach it shows either a warning or a
 * confirmation, chosen by the delete-user feature flag. Click handlers send tracking events and
 * forward to the view. A confirmed delete runs the use case and maps its Result to one view call.
 * Every view call is null-safe, so calls made while no view is attached are skipped.
 */
package profile.presentation

import analytics.track
import analytics.event.ButtonEvent
import analytics.event.ScreenEvent
import app.config3.requireFeatures
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import profile.ProfileLoadState
import profile2.DeleteUserUseCase
import result.Result
import tracking.Tracker

internal class ProfileErrorPresenter(
    private val deleteUserUseCase: DeleteUserUseCase,
    private val tracker: Tracker
) :
    LifecyclePresenter<ProfileErrorPresenter.ProfileErrorView>() {

    /**
     * Nothing is refreshed when the view is attached without a connection.
     */
    override fun onViewAttached(connected: Boolean) {
        if (connected) {
            updateDeleteButton()
        }
    }

    /**
     * The two branches cover both flag values, so exactly one of the two views is shown.
     */
    private fun updateDeleteButton() {
        val show = requireFeatures().isDeleteUserEnabled
        when { 
            show -> view?.showDeleteConfirmation()
            show.not() -> view?.showDeleteWarning()
        }
    }

    fun onDeleteAccountClicked() {
        ButtonEvent("My account", "Delete account").track(tracker)
        view?.showDeleteAccountDialog()
    }

    /**
     * Cancelling only records the event and makes no view call.
     */
    fun onCancelDeleteClicked() {
        ButtonEvent("My account", "Cancel Delete Account").track(tracker)
    }

    fun onClose() {
        view?.close()
    }

    /**
     * Loading is shown before the use case runs and hidden after either outcome. On success the
     * screen event is tracked before the success view is shown. Each failure value picks one view
     * method, and only Loading passes its own toString text to showError.
     */
    fun onDeleteUserConfirmed() {
        launchInMainScope {
            view?.showLoading()
            val result = deleteUser()
            when (result) {
                is Result.Success -> {
                    ScreenEvent("My account").track(tracker)
                    view?.showDeleteSuccess()
                }
                is Result.Failure -> {
                    when (result.error) {
                        ProfileLoadState.Loading -> view?.showError(result.error.toString())
                        ProfileLoadState.Idle -> view?.showNetworkError()
                        ProfileLoadState.Empty -> view?.showUnauthorizedError()
                        ProfileLoadState.Loaded -> view?.showServerError()
                        ProfileLoadState.Failed -> view?.showUnknownError()
                    }
                }
            }
            view?.hideLoading()
        }
    }

    private suspend fun deleteUser() = await {
        deleteUserUseCase.execute()
    }

    interface ProfileErrorView : BaseView {
        fun showDeleteSuccess()
        fun showDeleteAccountDialog()
        fun showDeleteWarning()
        fun showDeleteConfirmation()
        fun showLoading()
        fun showNetworkError()
        fun hideLoading()
        fun close()
        fun showError(message: String)
        fun showUnauthorizedError()
        fun showServerError()
        fun showUnknownError()
    }

    companion object
}
