/*
 * Shows the document upload screen as the view of UploadDocumentsComposerPresenter. The fragment
 * passes back presses, the toolbar's navigation click, close confirmation and retries to the
 * presenter. The presenter calls back to set the title, to swap the child container between the
 * document configuration fragment and an error fragment, to toggle the warning view, and to close
 * or navigate. The presenter, the loading helper and the navigation function come lazily from the
 * documents DI container.
 */
package document.upload

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.LazyBindingFragment
import app.documents.DocumentConfiguration
import app.documents.ParentDocumentType
import seat.code.galnotec.R
import app.binding.documents.UploadDocumentsBinding
import app.documents.di.documentsDi
import app.ext.finishActivity
import app.ext.prepareFragment
import app.ext.showCancelDialog
import app.ext.showErrorDialog
import app.imagecapture.ImageCompressor
import app.imagecapture.ImagePickerHelper
import navigation.CacheEntry
import navigation.BackHandler
import app.ui.extensions.hide
import app.ui.extensions.replaceFragment
import app.ui.extensions.show
import app.error.DefaultErrorFragment
import org.kodein.di.instance
import dialog.FragmentDialogHelper
import documents.UploadDocumentsComposerPresenter
import upload.UploadDocumentsFragment as DocumentsConfigurationFragment

internal class UploadDocumentsFragment : LazyBindingFragment<UploadDocumentsBinding>(R.layout.upload_documents),
    UploadDocumentsComposerPresenter.DocumentsView, BackHandler {

    private val presenter: UploadDocumentsComposerPresenter by documentsDi().instance()
    private val loading: FragmentDialogHelper by documentsDi().instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by documentsDi().instance()

    /**
     * Always returns true, so the back press is consumed here and the presenter decides what
     * happens next.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * Types other than the four listed give an empty title, so showDocumentUploaded then produces
     * a title that starts with a space.
     */
    private fun getDocumentTitle(documentParentType: ParentDocumentType): String {
        return when (documentParentType) {
            ParentDocumentType.ID_CARD -> getString(R.string.document_id_card)
            ParentDocumentType.DRIVING_LICENSE -> getString(R.string.document_driving_license)
            ParentDocumentType.SELF_PORTRAIT -> getString(R.string.document_self_portrait)
            ParentDocumentType.SIGNED_LETTER -> getString(R.string.document_signed_letter)
            else -> ""
        }
    }

    override fun afterViewCreated() {
        binding.toolbar.setNavigationOnClickListener { presenter.onBackPressed() }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = UploadDocumentsBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh start, when there is no saved instance state, and false
        // after recreation.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun loadData() {
        prepareFragment()
    }

    override fun showDocuments(documentConfiguration: List<DocumentConfiguration>) {
        // childFragmentManager throws when the fragment is not attached, so a presenter call that
        // arrives after detach is dropped.
        if (isAdded) {
            childFragmentManager.replaceFragment(
                R.id.fragment_container,
                DocumentsConfigurationFragment.newInstance(
                    documentConfiguration,
                    true,
                    false,
                    { showCloseConfirmation() },
                    presenter::onNextDocumentsConfiguration),
            )
        }
    }

    override fun close() {
        finishActivity()
    }

    override fun showDocumentUploaded(parentType: ParentDocumentType) {
        binding.title.text = "${getDocumentTitle(parentType)} ${getString(R.string.document_uploaded)}"
    }

    override fun showDocumentRequired(documentParentType: ParentDocumentType) {
        binding.title.text = getDocumentTitle(documentParentType)
    }

    override fun showProgress() {
        binding.warning.show()
    }

    override fun hideProgress() {
        binding.warning.hide()
    }

    override fun showError(error: String) {
        showErrorDialog(error)
    }

    override fun showConnectionError() {
        // Uses the same attach guard as showDocuments; the error fragment's retry calls
        // onPresentDocuments to present the documents again.
        if (isAdded) {
            childFragmentManager.replaceFragment(
                R.id.fragment_container,
                DefaultErrorFragment.newInstance {
                    presenter.onPresentDocuments()
                }
            )
        }
    }

    override fun showCloseConfirmation() {
        // The presenter learns of the close only after the cancel dialog is confirmed.
        showCancelDialog { presenter.onCloseConfirmed() }
    }

    override fun hideDocuments() {
        // The temporary images and the compressor cache are cleared only while a context is
        // available; after detach both steps are skipped.
        context?.let { ImagePickerHelper.clearTempImages(it) }
        context?.let { ImageCompressor.clearCompressorCache(it) }
    }

    override fun navigate(command: (String) -> CacheEntry) {
        // The context may be null here; the injected function receives it together with the
        // command, unchanged.
        navigate.invoke(context, command)
    }


    companion object {
        fun create(): UploadDocumentsFragment = UploadDocumentsFragment()
    }
}
