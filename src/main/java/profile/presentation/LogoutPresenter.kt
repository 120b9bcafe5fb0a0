/*
 * Drives the account logout flow for a LogoutView. A logout click records a button event and asks
 * for confirmation, while cancelling only records an event. Confirming awaits sign-out, then a
 * second main-scope coroutine records a screen event, awaits the main-state reset with
 * Availability.Reserved and only then navigates to the start screen.
 */
package profile.presentation

import analytics.event.ButtonEvent
import analytics.event.ScreenDisplayEvent
import analytics.track
import tracking.Tracker
import app.booking10.Availability
import app.domain.mainstate.ResetMainStateUseCase
import app.marker.SignOutError
import app.session.usecase.LogoutUseCase
import result.Result
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

internal class LogoutPresenter(
    private val resetMainStateUseCase: ResetMainStateUseCase,
    private val signOutUseCase: LogoutUseCase,
    private val tracker: Tracker,
) : LifecyclePresenter<LogoutPresenter.LogoutView>() {

    fun onLogoutClicked() {
        ButtonEvent("My Account", "Log Out").track(tracker)
        // With no view attached the confirmation is skipped, but the button event above has
        // already been tracked.
        view?.showLogoutConfirmation()
    }

    private fun finishLogout() {
        launchInMainScope {
            ScreenDisplayEvent("My Account").track(tracker)
            resetMainState()
            view?.navigateToStart()
        }
    }

    private suspend fun logout(): Result<SignOutError, Unit> {
      return await {
            signOutUseCase.logout()
        }
    }

    private suspend fun resetMainState() {
         await {
            resetMainStateUseCase.reset(Availability.Reserved)
        }
    }

    fun onCancelLogoutClicked() {
        ButtonEvent("My Account", "Cancel Log Out").track(tracker)
    }

    fun onLogoutConfirmed() {
        launchInMainScope {
            val result = logout()

            // Starts only after logout() has returned, so sign-out completes before any state
            // reset or navigation.
            finishLogout()
        }
    }

    interface LogoutView : BaseView {
        fun showLogoutConfirmation()
        fun navigateToStart()
    }

    companion object
}
