/*
 * Inflates the single-document screen and binds its toolbar and title; the root is cast to
 * LinearLayout, so any other root type throws ClassCastException.
 */
package app.binding.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The views of the one-document screen (R.layout.fragment_upload_single_document) that
 * UploadSingleDocumentFragment binds; the capture list goes in R.id.container.
 */
class UploadSingleDocumentBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val title: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UploadSingleDocumentBinding {
            // Inflated detached so the layout root comes back even when a parent is given; it is
            // attached by hand only when asked and parent is non-null.
            val root = inflater.inflate(R.layout.fragment_upload_single_document, parent, false)
            if (attachToParent) parent?.addView(root)
            return UploadSingleDocumentBinding(root as LinearLayout, root.findViewById(R.id.toolbar), root.findViewById(R.id.title))
        }
    }
}
