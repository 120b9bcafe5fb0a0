/*
 * Inflates the capture list layout and keeps typed references to its description, container and
 * two buttons; the root must be a ScrollView, since it is cast directly.
 */
package app.binding.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The views of the capture list (R.layout.fragment_upload_documents) that upload.UploadDocumentsFragment
 * binds: one DocumentView per part is added to [documentsContainer].
 */
class DocumentsCaptureBinding private constructor(
    private val rootView: ScrollView,
    val description: TextView,
    val documentsContainer: LinearLayout,
    val save: Button,
    val skip: Button,
) : ViewBinding {

    override fun getRoot(): ScrollView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DocumentsCaptureBinding {
            // Inflating with attach set to false still applies the parent's layout params but
            // returns the layout's own root, which the cast and the lookups need.
            val root = inflater.inflate(R.layout.fragment_upload_documents, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return DocumentsCaptureBinding(
                root as ScrollView,
                root.findViewById(R.id.description),
                root.findViewById(R.id.documents_container),
                root.findViewById(R.id.save),
                root.findViewById(R.id.skip),
            )
        }
    }
}
