/*
 * Hand-written bindings for the pass selection screens: the screen frame, a counter header row, a
 * footer row and one row per pass. Each binding has only inflate. inflate inflates its layout
 * unattached, adds it to parent on request and resolves the children with plain findViewById on
 * the new root. A binding keeps nothing beyond those references.
 */
package app.ui.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

// View bindings of the passes screens' layouts, written by hand in the form of the generated ones.

/** The passes-per-passenger screen: toolbar, the passes list and the confirm button. */
class FragmentMultiPassesBinding private constructor(
    private val root: View,
    val toolbar: Toolbar,
    val passesRecyclerView: RecyclerView,
    val confirmButton: Button,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMultiPassesBinding {
            val root = inflater.inflate(R.layout.fragment_multi_passes, parent, false)
            // parent only lends layout params during inflation; the add to it happens here, and
            // only when attachToParent is true and parent is non-null.
            if (attachToParent) parent?.addView(root)
            // Each id is searched only within this screen's subtree, so the same ids elsewhere do
            // not interfere.
            return FragmentMultiPassesBinding(
                root, root.findViewById(R.id.multi_passes_toolbar), root.findViewById(R.id.passes_recycler_view),
                root.findViewById(R.id.passes_confirm_button)
            )
        }
    }
}

/** The passes list's first row: how many passes are chosen of those required. */
class PassSummaryBinding private constructor(private val root: View, val passesCounter: TextView) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PassSummaryBinding {
            val root = inflater.inflate(R.layout.pass_summary, parent, false)
            if (attachToParent) parent?.addView(root)
            // The layout's root is itself the counter TextView, so root and passesCounter are the
            // same object. A layout whose root is another view class fails this cast with
            // ClassCastException.
            return PassSummaryBinding(root, root as TextView)
        }
    }
}

/** The passes list's last row. */
class PassFooterBinding private constructor(private val root: View) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PassFooterBinding {
            val root = inflater.inflate(R.layout.pass_footer, parent, false)
            if (attachToParent) parent?.addView(root)
            // Nothing inside the footer is looked up; the binding only carries its root.
            return PassFooterBinding(root)
        }
    }
}

/** A purchased pass's row. */
class ItemPassBinding private constructor(
    private val root: View,
    val passName: TextView,
    val tripsInfo: TextView,
    val tariffInfo: TextView,
    val expiration: TextView,
    val renewsOnLabel: TextView,
    val checkBox: CheckBox,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPassBinding {
            val root = inflater.inflate(R.layout.item_pass, parent, false)
            if (attachToParent) parent?.addView(root)
            // Six lookups on this row's own root, so identical ids in other rows of the list never
            // collide, even when rows are recycled.
            return ItemPassBinding(
                root, root.findViewById(R.id.pass_name), root.findViewById(R.id.pass_trips_info),
                root.findViewById(R.id.pass_tariff_info), root.findViewById(R.id.pass_expiration),
                root.findViewById(R.id.pass_renews_on_label), root.findViewById(R.id.pass_check_box)
            )
        }
    }
}
