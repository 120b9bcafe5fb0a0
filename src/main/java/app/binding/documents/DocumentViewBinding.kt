/*
 * Binds a document layout whose root is a merge tag. The layout is inflated straight into the
 * given parent, which then serves as the binding's root, and each child is found by id on that
 * parent.
 */
package app.binding.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The views of one document part (R.layout.document_view, merged into the DocumentView that
 * inflates it, which is the root).
 */
class DocumentViewBinding private constructor(
    private val rootView: ViewGroup,
    val documentBackground: View,
    val documentItemTitle: TextView,
    val documentItemChange: TextView,
    val icon: ImageView,
    val addImageTitle: TextView,
    val documentItemImage: ImageView,
    val statusText: TextView,
    val groupNoDocument: Group,
    val groupWithDocument: Group,
) : ViewBinding {

    /**
     * The root is the parent passed to inflate, not a view from the layout itself.
     */
    override fun getRoot(): ViewGroup = rootView

    companion object {
        /** The layout's root is a merge tag, so it is always attached to [parent]. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, @Suppress("UNUSED_PARAMETER") attachToParent: Boolean): DocumentViewBinding {
            // attachToParent is ignored, because a merge layout can only be inflated into a
            // non-null parent with attachment on, so true is always passed.
            inflater.inflate(R.layout.document_view, parent, true)
            // findViewById searches the whole parent, so it must hold no other views with these
            // ids or the first match is bound; the results are not checked here.
            return DocumentViewBinding(
                parent,
                parent.findViewById(R.id.document_background),
                parent.findViewById(R.id.document_item_title),
                parent.findViewById(R.id.document_item_change),
                parent.findViewById(R.id.icon),
                parent.findViewById(R.id.add_image_title),
                parent.findViewById(R.id.document_item_image),
                parent.findViewById(R.id.status_text),
                parent.findViewById(R.id.group_no_document),
                parent.findViewById(R.id.group_with_document),
            )
        }
    }
}
