package documents.presenter

import app.deeplink.SingleDocumentDeeplink
import app.error.handleError
import profile.verification.ConsentState
import profile.verification.DocumentType
import profile.verification.SelfieState
import profile.verification.VerificationResult
import result.Result
import app.serviceaccess.ServiceAccessResolver
import app.serviceaccess.ServiceListResolver
import app.session.usecase.ObserveSessionUseCase2
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

/**
 * Presenter class responsible for handling documents-related UI interactions and logic.
 *
 * @param getDocumentsStateUseCase Use case for resolving the verification state of documents.
 * @param getPendingToUploadDocumentsUseCase Use case for resolving the list of documents pending to upload.
 * @param selectedUserServiceStreamUseCase Use case for observing changes in the selected user service.
 */
class CheckDocumentsPresenter(
    private val getDocumentsStateUseCase: ServiceAccessResolver,
    private val getPendingToUploadDocumentsUseCase: ServiceListResolver,
    private val selectedUserServiceStreamUseCase: ObserveSessionUseCase2
) : LifecyclePresenter<CheckDocumentsPresenter.CheckDocumentsView>() {

    /**
     * Interface defining the contract for the documents view.
     */
    interface CheckDocumentsView : BaseView {
        fun hideVerificationWarning()
        fun hideDocumentsWarning()
        fun showMessage(message: (String) -> CacheEntry)
        fun showDocumentsWarning()
        fun showDocumentsRejected()
    }

    /**
     * Called when the presenter is resumed. Checks for pending documents.
     */
    override fun onResumed() {
        // The check runs again on every resume, so the view is refreshed after the user returns
        // from another screen.
        checkPendingDocuments()
    }

    /**
     * Loads the documents state and updates the view accordingly.
     */
    private fun checkPendingDocuments() {
        launchInMainScope {
            // Each call starts a new coroutine without cancelling earlier ones, so when resume and
            // a service change overlap, the last load to finish decides what the view shows.
            when (val state = loadDocumentsState()) {
                is Result.Success -> handleDocumentsState(state.value)
                is Result.Failure -> {
                    view?.hideDocumentsWarning()
                    view?.hideVerificationWarning()
                }
            }
        }
    }

    /**
     * Loads the documents state from the use case.
     */
    private suspend fun loadDocumentsState(): Result<ConsentState, VerificationResult> {
        // The resolver runs off the main thread, and the result is handled back in the main scope,
        // where the view is touched.
        return await { getDocumentsStateUseCase.resolveAccess() }
    }

    /**
     * Loads the pending documents from the use case.
     */
    private suspend fun loadPendingDocuments(): Result<SelfieState, List<DocumentType>> {
        return await { getPendingToUploadDocumentsUseCase.resolveServiceList() }
    }

    /**
     * When activated, subscribes to changes in the user's service selection.
     */
    override fun onViewAttached(activate: Boolean) {
        // Only activation subscribes; a false value does nothing here, so each activation adds
        // another collector on the session stream.
        if (activate) {
            subscribeToUserServicesChanges()
        }
    }

    /**
     * Subscribes to changes in the user's service selection and checks for pending documents.
     */
    private fun subscribeToUserServicesChanges() {
        bg {
            // Every emission, including one the stream may send on subscription, triggers a full
            // reload of the documents state.
            selectedUserServiceStreamUseCase.observe().collect {
                checkPendingDocuments()
            }
        }
    }

    /**
     * Loads the pending documents and shows a message for the first one, if any.
     */
    fun onPendingDocuments() {
        launchInMainScope {
            when (val state = loadPendingDocuments()) {
                is Result.Success -> {
                    // An empty list shows nothing, and only the first pending document produces a
                    // message even when several are pending.
                    state.value.firstOrNull()?.let {
                        view?.showMessage(SingleDocumentDeeplink(it.toString(), false))
                    }
                }
                is Result.Failure -> handleError()
            }
        }
    }

    /**
     * Handles the state of the documents and updates the view accordingly.
     * @param state The verification state of the documents.
     */
    private fun handleDocumentsState(state: VerificationResult) {
        // The when covers Pending, Rejected and Verified, so adding another VerificationResult
        // value makes this a compile error until it is handled here.
        when (state) {
            VerificationResult.Pending -> {
                view?.showDocumentsWarning()
                view?.hideVerificationWarning()
            }
            VerificationResult.Rejected -> {
                view?.showDocumentsRejected()
                view?.hideDocumentsWarning()
            }
            VerificationResult.Verified -> {
                view?.hideVerificationWarning()
                view?.hideDocumentsWarning()
            }
        }
    }
}
