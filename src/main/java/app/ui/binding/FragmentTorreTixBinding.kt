/*
 * Holds typed handles to the damage report layout's views. All of them are found once, when
 * inflate builds the binding, so callers never search the tree again. The binding keeps no other
 * state.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/** The views of the damage report (R.layout.fragment_damage_report). */
class FragmentTorreTixBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val titleText: TextView,
    val damageDescription: EditText,
    val reportImagesLayout: LinearLayout,
    val sendReportButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTorreTixBinding {
            // Inflated with attachToParent false, so parent only supplies layout params; the root
            // is added by hand, and a null parent just skips the add.
            val root = inflater.inflate(R.layout.fragment_damage_report, parent, false)
            if (attachToParent) parent?.addView(root)
            // findViewById runs on the new root, so each lookup searches only this layout's
            // subtree.
            return FragmentTorreTixBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.title_text),
                root.findViewById(R.id.damage_description),
                root.findViewById(R.id.report_images_layout),
                root.findViewById(R.id.send_report_button),
            )
        }
    }
}
