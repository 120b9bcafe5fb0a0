/*
 * Drives the login area of the menu. A login click asks the view to open the login screen. An
 * update request checks the session through the use case in the main scope and shows either the
 * logged-in state or a login error.
 */
package app.menu.presentation

import app.marker.SealedVariantD
import app.session.usecase.CheckSessionStatusUseCase
import result.Result
import kotlinx.coroutines.CoroutineScope
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class MenuComposerPresenter(
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val imLoggedInUseCase: CheckSessionStatusUseCase,
) : LifecyclePresenter<MenuComposerPresenter.MenuComposerView>(
    mainScope = mainScope,
    backgroundScope = backgroundScope,
) {

    fun onLoginClicked() {
        view?.openLoginScreen()
    }

    fun onUpdateUserLoginView() {
        launchInMainScope {
            // The view is read only after the suspended check returns, so a view that detached in
            // the meantime is skipped.
            when (isUserLoggedIn()) {
                is Result.Success -> view?.showLoggedInState()
                is Result.Failure -> view?.showLoginError()
            }
        }
    }

    /**
     * The value inside Success is never read; only which branch matched decides what the view
     * shows.
     */
    private suspend fun isUserLoggedIn(): Result<SealedVariantD, Unit> = await {
        imLoggedInUseCase.checkSession()
    }

    interface MenuComposerView : BaseView {
        fun openLoginScreen()
        fun showLoggedInState()
        fun showLoginError()
    }
}
