/*
 * Lets a view choose a user service. On the first attach it collects a stream of service lists on
 * a background scope and posts each list to the view on the main scope. Selecting a service
 * fetches it by id through a use case, then tells the view whether it succeeded or failed, with
 * loading shown around the call.
 */
package documents.presenter

import kotlinx.coroutines.flow.FlowCollector
import mvp.presenter.LifecyclePresenter
import result.Result
import app.session.usecase.GetUserServiceUseCase
import app.session.usecase.ObserveUserServicesUseCase
import app.account.UserService
import app.lifecycle.BaseView

class ServiceSelectorPresenter(
    private val userServicesStreamUseCase: ObserveUserServicesUseCase,
    private val setUserServicesUseCase: GetUserServiceUseCase,
) : LifecyclePresenter<ServiceSelectorPresenter.ServiceSelectorView>() {

    interface ServiceSelectorView : BaseView {
        fun showUserServices(services: List<UserService>)
        fun showLoading()
        fun hideLoading()
        fun onSaveSuccess()
        fun showError()
    }


    /**
     * Collection starts only on the first attach, so attaching again does not add a second
     * collector to the same stream.
     */
    override fun onViewAttached(isFirstAttach: Boolean) {
        if (isFirstAttach) {
            subscribeToUserServicesChanges()
        }
    }

    fun onClose() = getView()?.onSaveSuccess()

    fun onSelectedUserService(userService: UserService) {
        launchInMainScope {
            getView()?.showLoading()
            // Both result branches fall through to hideLoading, so the indicator is cleared after
            // success and after failure.
            when (setUserService(userService)) {
                is Result.Success -> getView()?.onSaveSuccess()
                is Result.Failure -> getView()?.showError()
            }
            getView()?.hideLoading()
        }
    }

    private suspend fun setUserService(service: UserService) =
        await { setUserServicesUseCase.getService(service.id) }

    private fun subscribeToUserServicesChanges() {
        bg {
            userServicesStreamUseCase
                .observe()
                .collect(UserServicesCollector())
        }
    }

    private fun updateUserServices(services: List<UserService>) {
        launchInMainScope {
            getView()?.showUserServices(services)
        }
    }

    /**
     * Each emitted list is handed to updateUserServices, which switches to the main scope before
     * the view is touched.
     */
    private inner class UserServicesCollector : FlowCollector<List<UserService>> {
        override suspend fun emit(value: List<UserService>) {
            updateUserServices(value)
        }
    }
}
