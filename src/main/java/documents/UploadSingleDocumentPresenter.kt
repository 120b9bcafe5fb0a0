/*
 * Presents the document configuration for one parent document type and handles closing the screen.
 * A request first refreshes the remote configuration and then reads the local entries, filtered to
 * that parent type. The result ends in one of three view outcomes: the documents, a
 * missing-configuration notice or a generic error. Closing goes from a close request to a
 * confirmation, and then to tracking, clearing the local configuration, hiding the content and
 * closing. Every view call uses a safe call, so it does nothing while no view is attached.
 */
package documents

import analytics.Analytics
import analytics.event.ScreenWithPropertiesEvent
import app.document.GetCachedDataUseCase
import app.document.GetDataUseCase
import app.document.GetDocumentsConfigurationUseCase
import app.documents.CaptureState
import app.documents.DocumentConfiguration
import app.documents.ParentDocumentType
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import result.Result
import result.bind
import result.mapFailure
import result.mapSuccess
import tracking.Tracker

class UploadSingleDocumentPresenter(
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val saveRemoteDocumentConfigurationUseCase: GetDocumentsConfigurationUseCase,
    private val getLocalDocumentConfigurationUseCase: GetDataUseCase,
    private val cleanLocalDocumentConfigurationUseCase: GetCachedDataUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<UploadSingleDocumentPresenter.UploadSingleDocumentView>(
    mainScope,
    backgroundScope
) {

    /**
     * These are the screen actions this presenter drives; `showGenericError` can be called with or
     * without a message.
     */
    interface UploadSingleDocumentView : BaseView {
        fun showDocumentType(parentType: ParentDocumentType)
        fun showMissingConfiguration()
        fun showDocuments(configurationList: List<DocumentConfiguration>)
        fun close()
        fun showGenericError(message: String = "")
        fun showCloseConfirmation()
        fun showCloseDecision()
        fun hideContent()
    }

    /**
     * This is the entry point for loading; the work runs as a coroutine on the main scope.
     */
    fun onPresentDocuments(documentType: ParentDocumentType) {
        launchInMainScope {
            getConfiguration(documentType)
        }
    }

    private suspend fun getConfiguration(parentType: ParentDocumentType) {

        // Refresh the remote configuration first, then read the matching local entries
        val configurationResult = saveRemoteConfiguration().bind {
            getFilteredConfiguration(parentType)
        }

        // A success with entries shows them, while an empty success is handled in
        // `updateDocuments`.
        when (configurationResult) {
            is Result.Success -> updateDocuments(configurationResult.value)
            is Result.Failure -> {
                // Both errors are singleton objects, so equality picks out `Missing`, and `Failed`
                // falls to the generic error.
                if (configurationResult.error == ConfigurationError.Missing) {
                    view?.showMissingConfiguration()
                } else {
                    view?.showGenericError(configurationResult.error.toString())
                }
            }
        }
    }

    /**
     * The success value is dropped to `Unit` because only the outcome matters; a failure is
     * logged, then a `Started` state becomes `Missing` and a `Stopped` state becomes `Failed`.
     */
    private suspend fun saveRemoteConfiguration(): Result<ConfigurationError, Unit> =
        await {
            saveRemoteDocumentConfigurationUseCase.buildDocumentsConfiguration()
                .mapSuccess {}
                .mapFailure {
                    Logger.error("Error on getting remote documents configuration: $it")
                    when (it) {
                        is CaptureState.Started -> ConfigurationError.Missing
                        is CaptureState.Stopped -> ConfigurationError.Failed
                    }
                }
        }

    private suspend fun getFilteredConfiguration(parentType: ParentDocumentType):
            Result<ConfigurationError, List<DocumentConfiguration>> = await {
        // Local entries of other parent types are dropped; a failed fetch is reported as Failed.
        getLocalDocumentConfigurationUseCase.fetch()
            .mapSuccess {
                // For example, entries with parent types A, B, A and a requested type A leave the
                // two A entries in their original order.
                it.filter { documentConfiguration ->
                    documentConfiguration.parentType == parentType
                }
            }
            .mapFailure { ConfigurationError.Failed }
    }

    private fun updateDocuments(configurationList: List<DocumentConfiguration>) {
        // An empty list, such as when no entry matches the type, hides the content, clears the
        // local configuration and shows a generic error.
        if (configurationList.isEmpty()) {
            view?.hideContent()
            cleanConfiguration()
            view?.showGenericError()
        } else {
            // The list is filtered to a single parent type, so the first entry's type is the
            // requested one.
            view?.showDocumentType(configurationList.first().parentType)
            view?.showDocuments(configurationList)
        }
    }

    /**
     * The clearing runs in the background through `bg`, so callers do not wait for it.
     */
    private fun cleanConfiguration() = bg {
        cleanLocalDocumentConfigurationUseCase.clearConfiguration()
    }

    /**
     * A close request never closes directly; it asks for confirmation first.
     */
    fun onCloseRequested() {
        view?.showCloseConfirmation()
    }

    fun onCloseConfirmationResult(result: Boolean) {
        // Both branches are covered, so true confirms the close and false shows the close
        // decision.
        when {
            result -> onCloseConfirmed()
            !result -> view?.showCloseDecision()
        }
    }

    /**
     * Tracking comes first, then the background cleanup starts, then the view hides and closes, so
     * the cleanup may still be running after the close.
     */
    fun onCloseConfirmed() {
        launchInMainScope {
            trackDocumentUpload()
            cleanConfiguration()
            view?.hideContent()
            view?.close()
        }
    }

    private fun trackDocumentUpload() {
        Analytics.track(
            ScreenWithPropertiesEvent("Document upload"),
            tracker
        )
    }

    /**
     * `Missing` comes only from a `Started` state in the remote step, and `Failed` covers the
     * other remote and local failures.
     */
    sealed class ConfigurationError {
        object Missing : ConfigurationError()
        object Failed : ConfigurationError()
    }
}
