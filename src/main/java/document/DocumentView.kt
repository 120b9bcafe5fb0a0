/*
 * Shows one document slot as a custom ConstraintLayout. It inflates its binding into itself and
 * starts with the no-document group visible. setupView fills the title, the add-image prompt and
 * the placeholder icon for a DocumentType. showDocument switches to the with-document group and
 * loads the image file. clearDocument, showInvalidState and showRetakeState change only the status
 * text and the background. The empty group is shown again only at construction, never after a
 * document has been shown.
 */
package document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ext.loadFile
import app.ui.extensions.hide
import app.ui.extensions.show
import app.binding.documents.DocumentViewBinding
import seat.code.galnotec.R
import app.documents.DocumentType
import java.io.File

class DocumentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Declared before the init block, so the binding is already set when setupGroups runs. With
     * true as the last argument, the layout's views are added as children of this view.
     */
    private val binding = DocumentViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupGroups()
    }

    private fun setupGroups() {
        binding.groupNoDocument.show()
        binding.groupWithDocument.hide()
    }

    private fun setAddImageTitle(documentType: DocumentType) {
        binding.addImageTitle.text = when (documentType) {
            DocumentType.DRIVING_LICENSE_FRONT -> context.getString(R.string.add_driving_license_front)
            DocumentType.DRIVING_LICENSE_BACK -> context.getString(R.string.add_driving_license_back)
            DocumentType.ID_CARD -> context.getString(R.string.add_id_card)
            DocumentType.SIGNED_LETTER -> context.getString(R.string.add_signed_letter)
            DocumentType.SELF_PORTRAIT -> context.getString(R.string.add_self_portrait)
            else -> ""
        }
    }

    private fun setIcon(documentType: DocumentType) {
        // Only SELF_PORTRAIT has its own placeholder. Every other type, including unlisted ones,
        // uses the document placeholder.
        val drawableId = if (documentType == DocumentType.SELF_PORTRAIT) {
            R.drawable.self_portrait_placeholder
        } else {
            R.drawable.document_placeholder
        }

        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
    }

    private fun setTitle(documentType: DocumentType) {
        binding.documentItemTitle.text = when (documentType) {
            DocumentType.DRIVING_LICENSE_FRONT -> context.getString(R.string.driving_license_front_title)
            DocumentType.DRIVING_LICENSE_BACK -> context.getString(R.string.driving_license_back_title)
            DocumentType.ID_CARD -> context.getString(R.string.id_card_title)
            DocumentType.SIGNED_LETTER -> context.getString(R.string.signed_letter_title)
            DocumentType.SELF_PORTRAIT -> context.getString(R.string.self_portrait_title)
            else -> ""
        }
    }

    fun clearDocument() {
        binding.statusText.text = ""
        // Undoes showInvalidState or showRetakeState by clearing the text and restoring the empty
        // background. It leaves the image and the visible groups unchanged.
        binding.documentBackground.background = ContextCompat.getDrawable(context, R.drawable.empty_document_background)
    }

    fun showDocument(file: File) {
        // getDimension returns pixels as a float, and toInt truncates it: 120.6 becomes 120.
        val size = resources.getDimension(R.dimen.document_image_size).toInt()
        binding.groupNoDocument.hide()
        binding.documentItemTitle.show()
        binding.documentItemChange.show()
        binding.groupWithDocument.show()
        binding.documentItemImage.loadFile(file, size)
    }

    fun showInvalidState() {
        binding.statusText.text = context.getString(R.string.invalid_document_text)
        binding.documentBackground.background = ContextCompat.getDrawable(context, R.drawable.highlighted_document_background)
    }

    fun showRetakeState() {
        binding.statusText.text = context.getString(R.string.retake_document_text)
        binding.documentBackground.background = ContextCompat.getDrawable(context, R.drawable.highlighted_document_background)
    }

    /**
     * The view learns its type only through this call. Calling it again with another type
     * overwrites the title, the prompt and the icon.
     */
    fun setupView(documentType: DocumentType) {
        setTitle(documentType)
        setAddImageTitle(documentType)
        setIcon(documentType)
    }

    private companion object
}
