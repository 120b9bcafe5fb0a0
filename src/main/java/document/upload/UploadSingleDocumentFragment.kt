/*
 * Shows the upload screen for one document type, read from the fragment arguments, and serves as
 * the view that UploadSingleDocumentPresenter drives. initViews attaches this view to the
 * presenter, then loadData requests the documents for the type. The presenter answers through
 * showDocuments or showMissingConfiguration, and each of these places a child fragment into the
 * container. Closing goes back through the presenter: the child's callbacks and the dialogs opened
 * here call onCloseConfirmationResult or onCloseConfirmed, and close finishes the hosting
 * activity.
 */
package document.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.LazyBindingFragment
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.documents.DocumentConfiguration
import app.documents.ParentDocumentType
import app.documents.di.documentsDi
import app.error.DefaultErrorFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.imagecapture.ImageCompressor
import app.imagecapture.ImagePickerHelper
import app.ui.extensions.addFragment
import app.ui.extensions.tagFor
import app.ui.extensions.withArguments
import app.binding.documents.UploadSingleDocumentBinding
import dialog.FragmentDialogHelper
import documents.UploadSingleDocumentPresenter
import documents.UploadSingleDocumentPresenter.UploadSingleDocumentView
import seat.code.galnotec.R
import upload.UploadDocumentsFragment as UploadDocumentsFragment2
import org.kodein.di.instance

internal class UploadSingleDocumentFragment :
    LazyBindingFragment<UploadSingleDocumentBinding>(R.layout.fragment_upload_single_document),
    UploadSingleDocumentView {

    private val loading: FragmentDialogHelper by documentsDi().instance()
    /**
     * Resolved lazily from documentsDi on first access, then reused for every later callback from
     * this fragment.
     */
    private val presenter: UploadSingleDocumentPresenter by documentsDi().instance()

    private val documentType: ParentDocumentType
        get() {
            // The type is stored as its enum name (for example "ID_CARD"). A missing argument
            // throws the exception below, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            val documentType = arguments?.getSerializable(KEY_DOCUMENT_TYPE) as? String
            return documentType?.let { ParentDocumentType.valueOf(it) }
                ?: throw IllegalArgumentException("The document type must not be null.")
        }

    /**
     * Defaults to false when there are no arguments or the key is absent.
     */
    private val isUpdate: Boolean
        get() = arguments?.getBoolean(KEY_IS_UPDATE) ?: false

    override fun showDocumentType(documentType: ParentDocumentType) {
        // Any document type other than the four listed gets an empty title.
        binding.title.text = when (documentType) {
            ParentDocumentType.ID_CARD -> getString(R.string.document_type_id_card)
            ParentDocumentType.DRIVING_LICENSE -> getString(R.string.document_type_driving_license)
            ParentDocumentType.SELF_PORTRAIT -> getString(R.string.document_type_self_portrait)
            ParentDocumentType.SIGNED_LETTER -> getString(R.string.document_type_signed_letter)
            else -> ""
        }
    }

    override fun showDocuments(documentConfiguration: List<DocumentConfiguration>) {
        // Presenter callbacks can arrive after the fragment has left its host. Using
        // childFragmentManager then would throw, so the call is skipped.
        if (isAdded) {
            // The child reports empty-state changes to onCloseConfirmationResult, and its finish
            // callback goes straight to onCloseConfirmed.
            childFragmentManager.addFragment(
                containerId = R.id.container,
                fragment = UploadDocumentsFragment2.newInstance(
                    _documentsConfiguration = documentConfiguration,
                    onRegistration = false,
                    isUpdate = isUpdate,
                    onEmptyStateChanged = { presenter.onCloseConfirmationResult(it) },
                    onFinished = presenter::onCloseConfirmed
                )
            )
        }
    }

    override fun showMissingConfiguration() {
        if (isAdded) {
            childFragmentManager.addFragment(
                containerId = R.id.container,
                fragment = DefaultErrorFragment.newInstance(
                    onRetry = {
                        presenter.onPresentDocuments(documentType)
                    }
                )
            )
        }
    }

    override fun afterViewCreated() {
        with(binding) {
            toolbar.setNavigationOnClickListener {
                // The toolbar's back arrow goes through the activity's normal back handling.
                activity?.onBackPressed()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only on a first creation, not when the fragment is restored
        // from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun loadData() {
        presenter.onPresentDocuments(documentType)
    }

    override fun hideContent() {
        // Both caches need a context, so cleanup is skipped silently while the fragment is
        // detached.
        context?.let { ImagePickerHelper.clearTempImages(it) }
        context?.let { ImageCompressor.clearCompressorCache(it) }
    }

    override fun showCloseConfirmation() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            // This dialog cannot be cancelled, and dismissing it in any way counts as confirming
            // the close.
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.feedback_dialog_title),
                    action = getString(R.string.dialog_button_understood),
                    isCancelable = false,
                    onDismiss = presenter::onCloseConfirmed
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * Only the dialog's positive button confirms closing.
     */
    override fun showCloseDecision() {
        if (isAdded) {
            // The class-derived tag identifies the dialog inside childFragmentManager.
            val tag = tagFor(DecisionDialog::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.create(
                    icon = R.drawable.ic_dialog_alert,
                    iconTint = R.color.dialog_image_tint,
                    title = getString(R.string.close_confirmation_dialog_title),
                    positive = getString(R.string.dialog_button_understood),
                    negative = getString(R.string.close_confirmation_button_secondary),
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onPositive = presenter::onCloseConfirmed
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showGenericError(error: String) {
        showErrorDialog(error)
    }

    override fun close() {
        // Ends the whole hosting activity, not just this fragment.
        finishActivity()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UploadSingleDocumentBinding {
        return UploadSingleDocumentBinding.inflate(inflater, container, false)
    }

    internal companion object {

        private const val KEY_DOCUMENT_TYPE = "extra:document_type"
        private const val KEY_IS_UPDATE = "extra:is_update"

        fun newInstance(
            documentType: String,
            isUpdate: Boolean
        ): UploadSingleDocumentFragment {
            // These literal keys must match KEY_DOCUMENT_TYPE and KEY_IS_UPDATE; if they differ,
            // documentType throws and isUpdate reads false.
            return UploadSingleDocumentFragment().withArguments(
                "extra:document_type" to documentType,
                "extra:is_update" to isUpdate
            )
        }
    }
}
