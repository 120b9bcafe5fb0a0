/*
 * Inflates the documents screen layout, whose root must be a LinearLayout, and finds its toolbar,
 * title and warning view beneath that root.
 */
package app.binding.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The views of the registration documents screen (R.layout.upload_documents) that
 * document.upload.UploadDocumentsFragment binds; the capture list goes in R.id.fragment_container.
 */
class UploadDocumentsBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val title: TextView,
    val warning: View,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UploadDocumentsBinding {
            // The layout is inflated detached so the returned view is its root; addView runs only
            // when attachToParent is true and a parent exists.
            val root = inflater.inflate(R.layout.upload_documents, parent, false)
            if (attachToParent) parent?.addView(root)
            return UploadDocumentsBinding(
                root as LinearLayout,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.title),
                root.findViewById(R.id.warning),
            )
        }
    }
}
