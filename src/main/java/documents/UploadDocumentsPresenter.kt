/*
 * Drives the document upload screen, reading every document's state from the view, since the
 * presenter itself keeps only its dependencies. Saving first checks that each configured document
 * is reported uploaded. It then has the view scale every document and sends each scaled file
 * through the update or upload use case on the IO dispatcher. Problems are collected as
 * DocumentImageState lists and passed to handleUploadResults, which turns each entry into a
 * per-document view state. Analytics events are sent only when the document types map to a label.
 */
package documents

import android.Manifest
import android.os.Build
import analytics.Analytics
import app.analytics.event.DocumentParentFailEvent
import app.analytics.event.DocumentParentSuccessEvent
import app.analytics.event.RegistrationDocumentEvent
import app.document.UpdateDocumentUseCase
import app.document.UploadDocumentUseCase
import app.documents.CaptureOutcome
import app.documents.DocumentConfiguration
import app.documents.DocumentType
import app.documents.ParentDocumentType
import app.documents.RegistrationDocument
import app.ext.noOpBinding
import logging.Logger
import result.Result
import result.Result.Failure
import result.Result.Success
import result.failure
import result.success
import tracking.Tracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import java.io.File

class UploadDocumentsPresenter(
	mainScope: CoroutineScope,
	backgroundScope: CoroutineScope,
	private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
	private val postDocumentUseCase: UploadDocumentUseCase,
	private val updateDocumentUseCase: UpdateDocumentUseCase,
	private val tracker: Tracker
) : LifecyclePresenter<UploadDocumentsPresenter.View2>(mainScope, backgroundScope) {
	companion object {
		/**
		 * Only showDocumentStatus uses this list: when the first configuration's parent type is
		 * listed here, that type is selected and retake is enabled.
		 */
		private val defaultDocumentTypes =
			listOf(ParentDocumentType.SELF_PORTRAIT, ParentDocumentType.ID_CARD)
	}

	interface View2 : BaseView {
		fun setMessage(message: String)
		fun showDocument(name: String, documentType: DocumentType)
		fun showDocumentPicker()
		fun showCameraPermissionError()
		fun isUploadEnabled(): Boolean
		fun showStoragePermissionError()
		fun showSaveError()
		fun selectDocumentType(documentParentType: ParentDocumentType)
		fun showSkipButton()
		fun showSuccess()
		suspend fun scaleDocument(documentId: String): Result<DocumentImageState, File>
		fun showLoading()
		fun showProgress()
		fun getDocuments(): List<DocumentConfiguration>
		fun hideProgress()
		fun getMessage(): String?
		fun markUploaded(name: String)
		fun showEmptyState()
		fun isDocumentUploaded(documentId: String): Boolean
		fun hasChanges(): Boolean
		fun dismissDialog()
		fun showDocumentPending(name: String)
		fun enableRetake()
		fun hideSkipButton()
		fun disableRetake()
		fun highlightDocument(name: String)
	}

	/**
	 * Nothing is refreshed unless forceUpdate is set. When it is, the action buttons are updated
	 * first, then the status, then each document is drawn.
	 */
	override fun onViewAttached(forceUpdate: Boolean) {
		if (forceUpdate) {
			updateActionButtons()
			showDocumentStatus()
			showDocuments()
		}
	}

	fun onCloseClicked() {
		view?.dismissDialog()
	}

	fun selectDocument(documentId: String) {
		view?.highlightDocument(documentId)
		trackDocumentEvent(documentId)
	}

	fun onPermissionsResult(permissions: Map<String, Boolean>) {
		launchInMainScope {
			val cameraAllowed = permissions[Manifest.permission.CAMERA]
			// On API 33 and above storage counts as granted whatever the map holds, so only the
			// camera result matters there.
			val storageAllowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) true else permissions[Manifest.permission.READ_EXTERNAL_STORAGE]

			// A camera denial is reported before a storage denial. A missing key reads as null and
			// matches no branch but the last. For example, camera granted with no storage entry on
			// API 30 does nothing.
			when {
				cameraAllowed == false -> view?.showCameraPermissionError()
				storageAllowed == false -> view?.showStoragePermissionError()
				cameraAllowed == true && storageAllowed == true -> resetMessage()
				else -> noOpBinding()
			}
		}
	}

	fun onSave() {
		launchInMainScope {
			view?.showLoading()

			// Validation failures come back as DocumentImageNotPresent entries, or one Ready entry
			// when no view is attached. A null hasChanges also means no view, so nothing happens.
			when (val validation = validateDocuments()) {
				is Success -> {
					when (view?.hasChanges()) {
						true -> uploadDocuments()
						false -> view?.showSaveError()
						else -> noOpBinding()
					}
				}
				is Failure -> handleUploadResults(validation.error)
			}
		}
	}

	fun onCaptureRequested() {
		view?.showDocumentPicker()
	}

	fun onAddDocument() = view?.showSuccess()

	fun uploadDocuments() {
		launchInMainScope {
			view?.showProgress()

			// Scaling must succeed for every document before any upload starts, so a single
			// unsuitable image stops every upload.
			val result: Result<List<DocumentImageState>, Unit> =
				when (val registrationDocuments = getRegistrationDocuments()) {
					is Success -> doDocumentsUpload(registrationDocuments.value)
					is Failure -> failure(registrationDocuments.error)
				}

			when (result) {
				is Success -> {
					trackUploadSuccess()
					view?.showSuccess()
				}
				is Failure -> {
					trackUploadError()
					handleUploadResults(result.error)
				}
			}

			// Progress is hidden after both the success and the failure branch.
			view?.hideProgress()
		}
	}

	private fun resetMessage() {
		// Writes the view's current message back onto it, turning a null message into an empty
		// one.
		view?.run { setMessage(getMessage() ?: "") }
	}

	/**
	 * Adds one DocumentImageNotPresent for each configured document the view does not report as
	 * uploaded. For example, with three documents where only the second is missing, the result is
	 * failure([NotPresent(id2)]). An attached view with no documents gives success.
	 */
	private fun validateDocuments(): Result<List<DocumentImageState>, Unit> {
		val error = mutableListOf<DocumentImageState>()

		view?.run {
			getDocuments().forEach {
				if (!isDocumentUploaded(it.id)) {
					error.add(DocumentImageState.DocumentImageNotPresent(it.id))
				}
			}
		} ?: error.add(DocumentImageState.Ready)

		return if (error.hasItems()) {
			failure(error)
		} else {
			success(Unit)
		}
	}

	/**
	 * UNKNOWN maps to null, and callers then skip tracking.
	 */
	private fun parentTypeLabel(documentParentType: ParentDocumentType): String? {
		return when (documentParentType) {
			ParentDocumentType.ID_CARD -> "ID"
			ParentDocumentType.SIGNED_LETTER -> "Signed Letter"
			ParentDocumentType.SELF_PORTRAIT -> "Selfie"
			ParentDocumentType.DRIVING_LICENSE -> "Driver\u2019s Licence"
			ParentDocumentType.UNKNOWN -> null
		}
	}

	private fun documentTypeLabel(documentType: DocumentType): String? {
		return when (documentType) {
			DocumentType.ID_CARD -> "ID Front"
			DocumentType.SIGNED_LETTER -> "Signed Letter"
			DocumentType.DRIVING_LICENSE_FRONT -> "Licence Front"
			DocumentType.DRIVING_LICENSE_BACK -> "Licence Back"
			DocumentType.SELF_PORTRAIT -> "Selfie"
			DocumentType.UNKNOWN -> null
		}
	}

	/**
	 * Scales the documents one after another, suspending on each. Any failed scale makes the whole
	 * result a failure listing a DocumentImageUnsuitable for each failed id, and the successfully
	 * scaled files are dropped.
	 */
	private suspend fun getRegistrationDocuments(): Result<List<DocumentImageState>, List<RegistrationDocument>> {
		val errorList = mutableListOf<DocumentImageState>()
		val documents = mutableListOf<RegistrationDocument>()

		view?.run {
			getDocuments().forEach {
				when (
					val scaledDocumentImage =
						scaleDocument(
							documentId = it.id
						)
				) {
					is Success -> {
						with(scaledDocumentImage.value) {
							documents.add(RegistrationDocument(it.id, this))
							Logger.log("UploadDocuments - Document ${it.id} file scaled")
						}
					}

					is Failure -> errorList.add(DocumentImageState.DocumentImageUnsuitable(it.id))
				}
			}
		} ?: errorList.add(DocumentImageState.Ready)

		return if (errorList.hasItems()) {
			failure(errorList)
		} else {
			success(documents)
		}
	}

	private fun showDocuments() {
		view?.run {
			getDocuments().forEach {
				showDocument(it.id, it.type)
			}
		}
	}

	private fun showDocumentStatus() {
		view?.run {
			// Only the first configuration is looked at. An empty list changes nothing.
			getDocuments().firstOrNull()?.let { configuration ->
				if (defaultDocumentTypes.contains(configuration.parentType)) {
					selectDocumentType(configuration.parentType)
					enableRetake()
				} else {
					disableRetake()
				}
			}
		}
	}

	private fun updateActionButtons() {
		view?.run {
			// The skip button is shown only when the first document is flagged optional and the
			// view reports changes.
			if (isFirstRequired() && hasChanges()) {
				showSkipButton()
			} else {
				hideSkipButton()
			}
		}
	}

	private fun trackDocumentEvent(name: String) {
		// Precondition: name must match a configured id, because first throws when nothing
		// matches. A detached view falls back to UNKNOWN types and no event is sent.
		val configuration = view?.getDocuments()?.first { configuration -> configuration.id == name }
		val parentType = configuration?.parentType ?: ParentDocumentType.UNKNOWN
		val documentType = configuration?.type ?: DocumentType.UNKNOWN

		// An event is tracked only when both the parent label and the document label exist.
		parentTypeLabel(parentType)
			?.let { parent ->
				documentTypeLabel(documentType)
					?.let { document -> Analytics.track(RegistrationDocumentEvent(parent, document), tracker) }
			}
	}

	/**
	 * Outcome events are labelled with the first document's parent type. They are skipped when
	 * there is no view or no document, or when that type is UNKNOWN.
	 */
	private fun getDocumentParentType(): ParentDocumentType? {
		return view?.getDocuments()
			?.firstOrNull()
			?.parentType
	}

	private fun trackUploadError() {
		getDocumentParentType()
			?.let { parentTypeLabel(it) }
			?.let { Analytics.track(DocumentParentFailEvent("Document upload", it), tracker) }
	}

	private fun trackUploadSuccess() {
		getDocumentParentType()
			?.let { parentTypeLabel(it) }
			?.let { Analytics.track(DocumentParentSuccessEvent("Document upload", it), tracker) }
	}

	/**
	 * Unsuitable images are marked uploaded and absent images are shown as pending. NotSent, Ready
	 * and Pending entries each call showEmptyState, once per entry.
	 */
	private fun handleUploadResults(errorList: List<DocumentImageState>) {
		errorList.forEach { documentImageState ->
			when (documentImageState) {
				is DocumentImageState.DocumentImageUnsuitable -> view?.markUploaded(documentImageState.documentId)
				is DocumentImageState.DocumentImageNotPresent -> view?.showDocumentPending(documentImageState.documentId)
				is DocumentImageState.DocumentImageNotSent,
				is DocumentImageState.Ready,
				is DocumentImageState.Pending -> view?.showEmptyState()
				else -> noOpBinding()
			}
		}
	}

	/**
	 * Returns the first configuration's optional flag, or false when there are no configurations.
	 */
	private fun View2.isFirstRequired(): Boolean {
		return getDocuments().firstOrNull()?.optional ?: false
	}

	private fun List<DocumentImageState>.hasItems(): Boolean = isNotEmpty()

	/**
	 * Uploads run one after another, and a failed upload does not stop the rest. For example, if
	 * the first of two uploads fails, the second is still sent and the result is
	 * failure([NotSent(id1)]).
	 */
	private suspend fun doDocumentsUpload(documents: List<RegistrationDocument>): Result<List<DocumentImageState>, Unit> {
		val errorList = mutableListOf<DocumentImageState>()

		await {
			documents.forEach {
				// A document without a file becomes a Failure, which uploadDocument maps to
				// NoImage, so it is recorded as NotSent.
				val result = it.file?.let { file -> success(file) }
					?: failure(DocumentImageState.DocumentImageNotSent(it.id))

				when (result.uploadDocument(it.id)) {
					is Success -> Logger.log("UploadDocuments - Uploaded document ${it.id}")
					is Failure -> errorList.add(
						DocumentImageState.DocumentImageNotSent(
							it.id
						)
					)
				}
			}
		}

		return if (errorList.hasItems()) {
			failure(errorList)
		} else {
			success(Unit)
		}
	}

	private suspend fun Result<DocumentImageState, File>.uploadDocument(
		documentId: String
	): Result<CaptureOutcome, Unit> = withContext(dispatcherIO) {
		when (val result = this@uploadDocument) {
			is Success -> {
				view?.run {
					// isUploadEnabled chooses the call: true sends the file through the update use
					// case, false through the upload use case.
					return@withContext when (isUploadEnabled()) {
						true -> updateDocumentUseCase.updateDocument(documentId, result.value)
						false -> postDocumentUseCase.uploadDocument(documentId, result.value)
					}
				} ?: return@withContext failure(CaptureOutcome.Failure)
			}
			is Failure -> failure(CaptureOutcome.NoImage)
		}
	}
}
