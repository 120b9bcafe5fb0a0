/*
 * Drives a document upload screen that shows one parent document type at a time. On attach it
 * calls buildDocumentsConfiguration, then reads the locally stored list, keeps the entries that
 * share the first entry's parentType and shows that group. Each call to
 * onNextDocumentsConfiguration removes the current group from local storage and shows the next
 * one. When no entries remain, the documents are hidden, the local configuration is cleared and
 * the view navigates with the command from getLanguageMap. After the user confirms closing, the
 * presenter tracks the abandoned screen, logs out, clears state and navigation history, and goes
 * to the main destination.
 */
package documents

import analytics.Analytics
import tracking.Tracker
import app.analytics.event.RegistrationScreenEvent
import navigation.CacheEntry
import app.deeplink.MainDestination
import app.document.GetCachedDataUseCase
import app.document.GetDataUseCase
import app.document.GetDocumentsConfigurationUseCase
import app.document.GetLanguageMapUseCase
import app.document.SaveDocumentsConfigurationUseCase
import app.documents.DocumentConfiguration
import app.documents.CaptureState
import app.documents.ParentDocumentType
import logging.Logger
import navigation.NavigationHelper
import result.Result
import result.flatMap
import result.map
import app.session.usecase.LogoutUseCase
import kotlinx.coroutines.CoroutineScope
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

/**
 * Steps run in coroutines started by launchInMainScope, and use-case calls go through await or bg.
 * The steps are chained as Result values with flatMap and finished with fold.
 */
internal class UploadDocumentsComposerPresenter(
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val saveRemoteDocumentConfigurationUseCase: GetDocumentsConfigurationUseCase,
    private val getLocalDocumentConfigurationUseCase: GetDataUseCase,
    private val removeLocalDocumentConfigurationUseCase: SaveDocumentsConfigurationUseCase,
    private val cleanLocalDocumentConfigurationUseCase: GetCachedDataUseCase,
    private val signOutUseCase: LogoutUseCase,
    private val getNextStepNavigationCommandUseCase: GetLanguageMapUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<UploadDocumentsComposerPresenter.DocumentsView>(
    mainScope,
    backgroundScope
) {
    /**
     * Presenter-level failures: ConnectionFailure gets its own view call, and every other failure
     * is shown through its toString text.
     */
    sealed class Failure {
        object GenericFailure : Failure()
        object ConnectionFailure : Failure()
        object ServerFailure : Failure()
    }

    interface DocumentsView : BaseView {
        fun showConnectionError()
        fun showProgress()
        fun hideProgress()
        fun showDocumentRequired(type: ParentDocumentType)
        fun showDocumentUploaded(type: ParentDocumentType)
        fun showDocuments(list: List<DocumentConfiguration>)
        fun hideDocuments()
        /**
         * Receives a factory that maps a String to a CacheEntry, not a built entry.
         */
        fun navigate(destination: (String) -> CacheEntry)
        fun showCloseConfirmation()
        fun close()
        fun showError(message: String)
    }

    /**
     * Screen names sent in RegistrationScreenEvent when the user abandons the flow, chosen by the
     * first stored entry's parentType.
     */
    companion object {
        private const val DOCUMENT_SCREEN_ID_TYPE = "ID"
        private const val DOCUMENT_SCREEN_ID_SELFIE = "Selfie"
        private const val DOCUMENT_SCREEN_ID_DRIVING_LICENCE = "Driver’s Licence"
        private const val DOCUMENT_SCREEN_ID_SIGNED_LETTER = "Signed Letter"
    }

    /**
     * Reloads the documents on every attach, including re-attaches, not only the first one.
     */
    override fun onViewAttached(isFirstTime: Boolean) {
        onPresentDocuments()
    }

    fun onBackPressed() {
        view?.showCloseConfirmation()
    }

    /**
     * Tracking must run before cleanConfiguration, because getDocumentScreenName reads the same
     * local configuration; if that configuration is empty, no event is sent.
     */
    fun onCloseConfirmed() {
        launchInMainScope {
            trackOnAbandonScreen()
            signOut()
            cleanConfiguration()
            NavigationHelper.clearNavigationHistory()
            view?.hideDocuments()
            view?.navigate(MainDestination.factory)
            view?.close()
        }
    }

    fun onNextDocumentsConfiguration() {
        launchInMainScope {
            // Example: stored [ID_CARD a, ID_CARD b, SELFIE c] filters to [a, b], then a and b are
            // removed, then a re-read gives [c], which is shown. If the re-read is empty,
            // handleDocuments finishes the flow.
            getFilteredConfiguration()
                .flatMap { configuration ->
                    removeCompletedConfiguration(configuration)
                        .flatMap { getFilteredConfiguration() }
                        .flatMap { getNextConfigurationPerParentType(it) }
                }
                .fold(
                    success = ::handleDocuments,
                    failure = { failure -> view?.showError(failure.toString()) }
                )
        }
    }

    fun onPresentDocuments() {
        launchInMainScope {
            // A failure from buildDocumentsConfiguration stops the chain before local data is
            // read, so the view shows an error instead of documents.
            saveRemoteConfiguration()
                .flatMap { getFilteredConfiguration() }
                .flatMap { configuration -> getNextConfigurationPerParentType(configuration) }
                .fold(
                    success = ::handleDocuments,
                    failure = { failure ->
                        if (failure == Failure.ConnectionFailure) {
                            view?.showConnectionError()
                        } else {
                            view?.showError(failure.toString())
                        }
                    }
                )
        }
    }

    /**
     * An empty group means all documents are done, so this hides the list, clears storage and
     * moves on. Otherwise only the first entry decides the required or uploaded state.
     */
    private fun handleDocuments(configuration: List<DocumentConfiguration>) {
        when {
            configuration.isEmpty() -> {
                view?.hideDocuments()
                cleanConfiguration()
                showNextStep()
            }
            else -> {
                showDocumentState(configuration.first())
                view?.showDocuments(configuration)
            }
        }
    }

    /**
     * An optional document shows as uploaded with progress visible, and a non-optional one shows
     * as required with progress hidden.
     */
    private fun showDocumentState(document: DocumentConfiguration) {
        when (document.optional) {
            true -> {
                view?.showDocumentUploaded(document.parentType)
                view?.showProgress()
            }
            false -> {
                view?.showDocumentRequired(document.parentType)
                view?.hideProgress()
            }
        }
    }

    private fun cleanConfiguration() = bg { cleanLocalDocumentConfigurationUseCase.clearConfiguration() }

    /**
     * Gives null for UNKNOWN or for any type without a mapped name, and trackOnAbandonScreen then
     * sends no event. An empty local list maps to UNKNOWN.
     */
    private suspend fun getDocumentScreenName() = await {
        getLocalDocumentConfigurationUseCase.fetch()
            .map { configurations ->
                (if (configurations.isEmpty()) {
                    ParentDocumentType.UNKNOWN
                } else {
                    configurations.first().parentType
                })
                    .let {
                        when (it) {
                            ParentDocumentType.ID_CARD -> DOCUMENT_SCREEN_ID_TYPE
                            ParentDocumentType.SELF_PORTRAIT -> DOCUMENT_SCREEN_ID_SELFIE
                            ParentDocumentType.DRIVING_LICENSE -> DOCUMENT_SCREEN_ID_DRIVING_LICENCE
                            ParentDocumentType.SIGNED_LETTER -> DOCUMENT_SCREEN_ID_SIGNED_LETTER
                            else -> null
                        }
                    }
            }
    }

    /**
     * Keeps only the entries whose parentType equals the first entry's, in stored order. An empty
     * fetch gives an empty list, not a failure.
     */
    private suspend fun getFilteredConfiguration() =
        await {
            getLocalDocumentConfigurationUseCase.fetch()
                .map { configuration ->
                    val preFilter = mutableListOf<DocumentConfiguration>()
                    if (configuration.isNotEmpty()) {
                        val first = configuration.first()
                        configuration.forEach {
                            if (it.parentType == first.parentType) {
                                preFilter.add(it)
                            }
                        }
                        preFilter
                    } else {
                        preFilter
                    }
                }
        }

    /** Filter the configuration fetch so that proposers with same ParentDocumentType are handled at
     * a time
     */
    private suspend fun getNextConfigurationPerParentType(configuration: List<DocumentConfiguration>) =
        await {
            // Applies the same first-parentType grouping to a list that is already grouped. Any
            // exception thrown here becomes GenericFailure.
            try {
                if (configuration.isNotEmpty()) {
                    val nextPerParentType = mutableListOf<DocumentConfiguration>()
                    for (it in configuration) {
                        if (it.parentType == configuration.first().parentType) {
                            nextPerParentType.add(it)
                        }
                    }
                    Result.Success(nextPerParentType)
                } else {
                    Result.Success(configuration)
                }
            } catch (e: Throwable) {
                Result.Failure(Failure.GenericFailure)
            }
        }

    /**
     * Removes every entry matching the first entry's parentType in one call. Any failure from
     * storage is reduced to GenericFailure, and an empty list succeeds without a call.
     */
    private suspend fun removeCompletedConfiguration(configuration: List<DocumentConfiguration>) =
        await {
            when {
                configuration.isNotEmpty() -> {
                    val toRemove = mutableListOf<DocumentConfiguration>()
                    for (it in configuration) {
                        if (it.parentType == configuration.first().parentType) {
                            toRemove.add(it)
                        }
                    }
                    removeLocalDocumentConfigurationUseCase.removeConfiguration(toRemove)
                        .fold(
                            success = { Result.Success(Unit) },
                            failure = { Result.Failure(Failure.GenericFailure) }
                        )
                }
                else -> Result.Success(Unit)
            }
        }

    private suspend fun saveRemoteConfiguration() =
        await {
            // The error is logged, then mapped: Started becomes ConnectionFailure and Stopped
            // becomes ServerFailure. The when is an expression, so it must cover every
            // CaptureState case.
            saveRemoteDocumentConfigurationUseCase.buildDocumentsConfiguration()
                .fold(
                    success = { Result.Success(it) },
                    failure = { error ->
                        Logger.error("Error on getting remote documents configuration: $error")
                        Result.Failure(
                            when (error) {
                                is CaptureState.Started -> Failure.ConnectionFailure
                                is CaptureState.Stopped -> Failure.ServerFailure
                            }
                        )
                    }
                )
        }

    /**
     * The result of logout is not checked by onCloseConfirmed, so the close sequence goes on
     * whatever it returns.
     */
    private suspend fun signOut() = await { signOutUseCase.logout() }

    private suspend fun trackOnAbandonScreen() =
        await {
            // A failed read of local configuration simply sends no event and does not stop the
            // close sequence.
            getDocumentScreenName()
                .map { name ->
                    if (name != null) Analytics.track(
                        RegistrationScreenEvent(name),
                        tracker
                    )
                }
        }

    /**
     * Calls getLanguageMap directly on the calling thread, not through await.
     */
    private fun showNextStep() {
        view?.navigate(getNextStepNavigationCommandUseCase.getLanguageMap())
    }
}
