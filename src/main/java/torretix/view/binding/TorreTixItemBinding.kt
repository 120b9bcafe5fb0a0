/*
 * Binding for one damage image slot. Its merge layout is inflated straight into the parent, which
 * then serves as the root.
 */
package torretix.view.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The views of one damage image slot (R.layout.damage_report_image_item, merged into the
 * TorreTixItem that inflates it, which is the root).
 */
class TorreTixItemBinding private constructor(
    private val rootView: ViewGroup,
    val documentItemIcon: ImageView,
    val documentItemText: TextView,
    val documentItemImage: ImageView,
    val itemRemove: ImageView,
) : ViewBinding {

    /**
     * The root is the parent passed to inflate, since the merge layout has no root of its own.
     */
    override fun getRoot(): ViewGroup = rootView

    companion object {
        /** The layout's root is a merge tag, so it is always attached to [parent]. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, @Suppress("UNUSED_PARAMETER") attachToParent: Boolean): TorreTixItemBinding {
            inflater.inflate(R.layout.damage_report_image_item, parent, true)
            // The parent should hold only this slot, because the lookups search all of parent and
            // return the first view with each id.
            return TorreTixItemBinding(
                parent,
                parent.findViewById(R.id.document_item_icon),
                parent.findViewById(R.id.document_item_text),
                parent.findViewById(R.id.document_item_image),
                parent.findViewById(R.id.item_remove),
            )
        }
    }
}
