/*
 * Shows one DocumentView per document configuration from the arguments and records a source image
 * file for each document the user captures or picks. UploadDocumentsPresenter drives the flow
 * through the View2 callbacks. A tap stores the selected id and requests permissions, and the
 * permission result goes to the presenter. setMessage then launches a chooser and remembers which
 * document it is for in pendingDocumentId, and the launcher result stores the file in imageFiles
 * and reports it back with selectDocument. imageFiles is the shared state read by
 * isDocumentUploaded, dismissDialog, getImageFile and scaleDocument.
 */
package upload

import app.ext.showCameraRationaleDialog
import app.ext.showErrorDialog
import app.ext.showMediaFilesRationaleDialog
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BindingFragment
import app.binding.documents.DocumentsCaptureBinding
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import seat.code.galnotec.R
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.tagFor
import app.ui.extensions.withArguments
import app.imagecapture.ImageCompressor
import app.imagecapture.ImagePickerHelper
import app.imagecapture.ScaleMode
import app.documents.di.documentsDi
import dialog.FragmentDialogHelper
import logging.Logger
import app.documents.DocumentConfiguration
import app.documents.DocumentType
import app.documents.ParentDocumentType
import navigation.CacheEntry
import org.kodein.di.instance
import documents.DocumentImageState
import documents.UploadDocumentsPresenter
import result.Result
import result.ResultFactory
import document.DocumentView
import java.io.File

/**
 * UI for capturing documents.
 */
class UploadDocumentsFragment : BindingFragment<DocumentsCaptureBinding>(R.layout.fragment_upload_documents), UploadDocumentsPresenter.View2 {

    /**
     * Resolved lazily from the documents DI container and attached in initViews before any images
     * are restored.
     */
    private val presenter: UploadDocumentsPresenter by documentsDi().instance()

    private val navigate: (Context, (String) -> CacheEntry) -> Unit by documentsDi().instance()

    /**
     * Shows and hides the progress dialog on behalf of this fragment when the presenter calls
     * showProgress or hideProgress.
     */
    private val loading: FragmentDialogHelper by documentsDi().instance()

    /**
     * Set by a document tap before permissions are requested, and handed back to the presenter
     * through getMessage.
     */
    private var selectedDocumentId: String? = null

    /**
     * Receives true when no image file has been recorded, each time dismissDialog runs; it is set
     * only in newInstance and is not kept in the arguments bundle.
     */
    private var onEmptyStateChanged: ((Boolean) -> Unit)? = null

    /**
     * Called by showSuccess; like onEmptyStateChanged, it lives only in this field.
     */
    private var onFinished: (() -> Unit)? = null

    /**
     * Holds the id whose chooser is open, so the launcher result is attached to that document
     * only; it is cleared on every result, including a cancel.
     */
    private var pendingDocumentId: String? = null

    /**
     * Rebuilt from the arguments on each read, so it throws the same way getDocuments does when
     * the arguments are missing.
     */
    private val documentIds: List<String> get() = getDocuments().map { it.id }.toList()

    /**
     * Maps a document id to its source image; an entry here is what isDocumentUploaded,
     * getImageFile and the empty-state callback rely on.
     */
    private val imageFiles = HashMap<String, File>()

    /**
     * The file key is the id followed by the SOURCE name, e.g. id "front" gives "frontSOURCE", the
     * same key that setMessage and initViews use for the same document.
     */
    private fun loadImageFile(
        context: Context,
        documentId: String,
        intent: Intent?
    ) = ImagePickerHelper.getImageFromResult(
        context,
        intent,
        "$documentId${ScaleMode.SOURCE.name}"
    )


    /**
     * Registered as a property initializer because the Activity Result API requires launchers to
     * be registered before the fragment is created.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // documentId
                documentIds.find { it == pendingDocumentId }?.let {
                    // If the fragment has lost its context, the picked image is dropped without a
                    // record.
                    context?.let { context ->
                        when (val capturedImageFile = loadImageFile(context, it, result.data)) {
                            is Result.Success -> {
                                // The map is updated before the presenter hears of the selection,
                                // so isDocumentUploaded already returns true for this id when
                                // selectDocument runs.
                                val file = capturedImageFile.value
                                imageFiles[it] = file
                                showImageFile(it, file)
                                presenter.selectDocument(it)
                            }

                            is Result.Failure -> {
                                // A failed read only logs; the view and imageFiles stay as they
                                // were.
                                Logger.debug("UploadDocuments - Something went wrong getting the image File from result for document $it ")
                            }

                            // A null result from the helper is ignored like a failure, but without
                            // a log.
                            null -> Unit
                        }
                    }
                }
            }
            pendingDocumentId = null
        }


    /**
     * Passes the grant map for CAMERA and READ_EXTERNAL_STORAGE to the presenter, which decides
     * whether to show an error or continue.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
            presenter.onPermissionsResult(perms)
        }

    /**
     * Throws when the arguments are absent or the stored value is not a List; the element type is
     * not checked by the cast.
     */
    override fun getDocuments(): List<DocumentConfiguration> =
        arguments?.getSerializable(ARG_DOCUMENTS) as? List<DocumentConfiguration>
            ?: throw IllegalArgumentException("The document configuration must not be null.")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DocumentsCaptureBinding =
        DocumentsCaptureBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {

        // The second argument is true only on a fresh start, not when restoring from saved state.
        presenter.attachView(this, savedInstanceState == null)

        // Restore previously captured images from storage
        documentIds.forEach { documentId ->
            context?.let {
                // Looks for a file saved earlier under the same key, so captures survive
                // recreation; the view only updates if attachView has already added a DocumentView
                // with this tag, but the map entry is recorded either way.
                ImagePickerHelper
                    .findExistingImageFile(it, "$documentId${ScaleMode.SOURCE.name}")
                    ?.let { imageFile ->
                        showImageFile(documentId, imageFile)
                        imageFiles[documentId] = imageFile
                    }
            }
        }
    }

    /**
     * Defaults to true when no arguments are set.
     */
    override fun hasChanges(): Boolean = arguments?.getBoolean(REQUIRED_CHANGES) ?: true

    override fun showProgress() {
        loading.showDialog(this)
    }

    override fun hideProgress() {
        loading.dismissDialog(this)
    }

    private fun registerBackHandler() {
        // The callback is enabled at creation, so back presses go to the presenter instead of the
        // default back handling while this fragment's view is alive.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Bound to viewLifecycleOwner, so the callback is removed when the view is
                // destroyed and added again by the next afterViewCreated.
                override fun handleOnBackPressed() {
                    presenter.onCloseClicked()
                }
            }
        )
    }

    /**
     * Matches the tag set in showDocument; returns null when no view for that id has been added.
     */
    private fun findDocumentView(id: String) = binding.documentsContainer.findViewWithTag<DocumentView>(id)

    override fun markUploaded(documentId: String) {
        findDocumentView(documentId)?.showRetakeState()
    }

    /**
     * Every call appends a new view, so calling it twice for one id leaves two views with the same
     * tag.
     */
    override fun showDocument(documentId: String, documentType: DocumentType) {
        context?.let {
            val documentView = DocumentView(it)
            documentView.setupView(documentType)
            documentView.tag = documentId
            // Each view keeps its own last-click time, so taps within 1000 ms are ignored, e.g.
            // taps at 5000 ms and 5600 ms start only one request, while a tap at 6100 ms starts
            // another.
            var lastClickTime = 0L
            documentView.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    setSelectedDocumentId(documentId)
                    // The selected id is stored first so getMessage returns it when the presenter
                    // handles the permission result.
                    requestCameraPermission()
                }
            }
            binding.documentsContainer.addView(documentView)
        }
    }

    private fun requestCameraPermission() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
    }

    override fun showCameraPermissionError() {
        showCameraRationaleDialog()
    }

    override fun showStoragePermissionError() {
        showMediaFilesRationaleDialog()
    }

    /**
     * Adds the validation-error action dialog; the isAdded check avoids using childFragmentManager
     * and getString after detachment.
     */
    override fun showDocumentPicker() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction()
                .add(
                    ActionDialogFragment.newInstance(
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.warning,
                        title = getString(R.string.documents_validation_error_dialog_title),
                        subtitle = getString(R.string.documents_validation_error_dialog_subtitle),
                        action = getString(R.string.documents_validation_error_dialog_positive),
                        isCancelable = true
                    ), tag
                )
                .commit()
        }
    }

    /**
     * Clears every document view, including views whose images remain in imageFiles.
     */
    override fun showLoading() {
        documentIds.forEach { documentId -> findDocumentView(documentId)?.clearDocument() }
    }

    /**
     * Offers a retry whose positive button calls presenter.uploadDocuments again.
     */
    override fun showSaveError() {
        if (isAdded) {
            val tag = tagFor(DecisionDialog::class)
            childFragmentManager.beginTransaction()
                .add(
                    DecisionDialog.create(
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.warning,
                        title = getString(R.string.account_verification_alert_dialog_title),
                        subtitle = getString(R.string.account_verification_alert_dialog_subtitle),
                        positive = getString(R.string.personal_data_edit_page_button_save),
                        negative = getString(R.string.profile_information_button_secondary),
                        isCancelable = true,
                        buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                        onPositive = { presenter.uploadDocuments() }
                    ),
                    tag
                )
                .commit()
        }
    }

    /**
     * Only ID_CARD and SELF_PORTRAIT have a description; any other parent type throws.
     */
    override fun selectDocumentType(documentParentType: ParentDocumentType) {
        binding.description.text = getString(
            when (documentParentType) {
                ParentDocumentType.ID_CARD -> {
                    R.string.documents_id_card_description
                }

                ParentDocumentType.SELF_PORTRAIT -> {
                    R.string.documents_self_portrait_description
                }

                else -> {
                    throw IllegalStateException("Unsupported document parent type")
                }
            }
        )
    }

    private fun showImageFile(documentId: String, file: File) {
        findDocumentView(documentId)?.showDocument(file)
    }

    /**
     * True once a file has been recorded for the id, either from the picker or from the restore in
     * initViews.
     */
    override fun isDocumentUploaded(documentId: String): Boolean = imageFiles[documentId] != null

    override fun highlightDocument(documentId: String) {
        findDocumentView(documentId)?.clearDocument()
    }

    override fun enableRetake() {
        binding.description.show()
    }

    override fun hideSkipButton() {
        binding.skip.hide()
    }

    override fun showSkipButton() {
        binding.skip.show()
    }

    override fun disableRetake() {
        binding.description.hide()
    }

    override fun showDocumentPending(documentId: String) {
        findDocumentView(documentId)?.showInvalidState()
    }

    /**
     * The save and skip buttons each get their own 1000 ms debounce, the same scheme used for
     * document taps.
     */
    override fun afterViewCreated() {
        var saveClickTime = 0L
        binding.save.setOnClickListener {
            if (SystemClock.elapsedRealtime() - saveClickTime > 1000L) {
                saveClickTime = SystemClock.elapsedRealtime()
                presenter.onSave()
            }
        }

        var skipClickTime = 0L
        binding.skip.setOnClickListener {
            if (SystemClock.elapsedRealtime() - skipClickTime > 1000L) {
                skipClickTime = SystemClock.elapsedRealtime()
                presenter.onAddDocument()
            }
        }

        registerBackHandler()
    }

    override fun showEmptyState() {
        showErrorDialog()
    }

    /**
     * Reports whether any image file has been recorded.
     */
    override fun dismissDialog() {
        onEmptyStateChanged?.invoke(imageFiles.isEmpty())
    }

    override fun showSuccess() {
        onFinished?.invoke()
    }

    /**
     * Defaults to false when no arguments are set.
     */
    override fun isUploadEnabled(): Boolean = arguments?.getBoolean(REQUIRE_UPLOAD_DOCUMENTS) ?: false

    /**
     * The failure carries the missing id, so callers can tell which document has no image.
     */
    fun getImageFile(documentId: String): Result<DocumentImageState, File> {
        val imageFile = imageFiles[documentId] ?: return ResultFactory.failure(
            DocumentImageState.DocumentImageNotPresent(documentId)
        )
        return ResultFactory.success(imageFile)
    }

    override fun getMessage(): String? = selectedDocumentId

    /**
     * Produces the scaled copy from the recorded source file; a missing source returns the
     * DocumentImageNotPresent failure unchanged.
     */
    override suspend fun scaleDocument(id: String): Result<DocumentImageState, File> =
        when (val imageFile = getImageFile(id)) {
            is Result.Success -> {
                scaleImage(imageFile.value, id, ScaleMode.SCALED)
            }

            is Result.Failure -> imageFile
        }

    private suspend fun scaleImage(
        imageFile: File,
        id: String,
        imageType: ScaleMode
    ): Result<DocumentImageState, File> {
        // Without a context nothing is compressed and the document is reported as Pending.
        val context = context ?: return ResultFactory.failure(
            DocumentImageState.Pending
        )
        // The output key is the id followed by imageType's string form, which keeps scaled files
        // apart from the SOURCE file of the same id.
        val scaledImageResult = ImageCompressor.compressImage(
            context,
            imageFile,
            "$id$imageType"
        )
        // Every failure and a null result become Pending, so callers only see a Success or a
        // Pending failure from here.
        return when (scaledImageResult) {
            is Result.Success -> Result.Success(scaledImageResult.value)
            is Result.Failure -> {
                val message = scaledImageResult.error
                Logger.error("UploadDocuments - Get document $id image error for type:${imageType.name} error: $message")
                Result.Failure(DocumentImageState.Pending)
            }

            null -> ResultFactory.failure(DocumentImageState.Pending)
        }
    }

    /**
     * Builds the chooser under the same SOURCE key used by loadImageFile; if there is no context,
     * nothing launches and pendingDocumentId is left unchanged.
     */
    override fun setMessage(documentId: String) {
        try {
            val context = context
            if (context != null) {
                val imageId = "$documentId${ScaleMode.SOURCE.name}"
                val chooserIntent = ImagePickerHelper.createChooserIntent(
                    context,
                    imageId,
                    context.getString(R.string.documents_get_images)
                )
                // Set just before launch, so the result callback can match it against the document
                // ids.
                pendingDocumentId = documentId
                imagePickerLauncher.launch(chooserIntent)
            }
        } catch (exception: Throwable) {
            // Any throwable while building or launching the chooser is logged and handed to
            // presenter.onCaptureRequested.
            Logger.error("No default camera or gallery app. Error: $exception")
            presenter.onCaptureRequested()
        }
    }


    fun setSelectedDocumentId(selectedDocumentId: String?) {
        this.selectedDocumentId = selectedDocumentId
    }

    companion object {

        /**
         * Bundle keys for the values that getDocuments, hasChanges and isUploadEnabled read.
         */
        private const val ARG_DOCUMENTS = "documents_configuration"
        private const val REQUIRED_CHANGES = "on_registration"
        private const val REQUIRE_UPLOAD_DOCUMENTS = "is_update"

        /**
         * The callbacks go into fields on the new instance and the three values go into its
         * arguments, where getDocuments reads the list back with getSerializable.
         */
        fun newInstance(
            _documentsConfiguration: List<DocumentConfiguration>,
            onRegistration: Boolean,
            isUpdate: Boolean,
            onEmptyStateChanged: ((Boolean) -> Unit)?,
            onFinished: (() -> Unit)?
        ) = UploadDocumentsFragment().apply {
            this.onEmptyStateChanged = onEmptyStateChanged
            this.onFinished = onFinished
        }.withArguments(
            ARG_DOCUMENTS to _documentsConfiguration,
            REQUIRED_CHANGES to onRegistration,
            REQUIRE_UPLOAD_DOCUMENTS to isUpdate
        )
    }
}
