/*
 * Two bindings for the sign-up country code spinner: ItemBinding for the selected row and
 * DropDownItemBinding for each list entry. Both inflate their layout unattached, add it to a
 * non-null parent only when asked, and look up their texts directly with findViewById. Neither
 * offers a bind for an existing view, so each binding needs a fresh inflation.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The selected row of the sign-up country code spinner (R.layout.country_code_item). */
class ItemBinding private constructor(private val rootView: View, val code: TextView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBinding {
            val root = inflater.inflate(R.layout.country_code_item, parent, false)
            if (attachToParent) parent?.addView(root)
            // The code text is looked up under R.id.country_code, the same id the drop-down row
            // uses for its code.
            return ItemBinding(root, root.findViewById(R.id.country_code))
        }
    }
}

/** A row of the country code drop-down list (R.layout.country_code_dropdown_item). */
class DropDownItemBinding private constructor(
    private val rootView: View,
    val name: TextView,
    val code: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DropDownItemBinding {
            val root = inflater.inflate(R.layout.country_code_dropdown_item, parent, false)
            if (attachToParent) parent?.addView(root)
            // The name and the code come from two ids in the same row, in the constructor's order,
            // name first.
            return DropDownItemBinding(root, root.findViewById(R.id.country_name), root.findViewById(R.id.country_code))
        }
    }
}
