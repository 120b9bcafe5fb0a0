/*
 * Gives typed access to a contact method row's icon and label, either by inflating the row layout
 * or by binding a row that is already inflated.
 */
package itemlist.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The views of a contact method row (R.layout.contact_support_item) that ItemAdapter binds.
 */
class ItemBinding private constructor(
    private val rootView: View,
    val icon: ImageView,
    val label: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBinding {
            // Inflating with attach set to false still uses parent for the root's layout params.
            // The view is then added by hand only when asked, and with a null parent nothing is
            // attached.
            val root = inflater.inflate(R.layout.contact_support_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View) = ItemBinding(
            root,
            root.findViewById(R.id.contact_support_item_icon),
            root.findViewById(R.id.contact_support_item_label),
        )
    }
}
