/*
 * Inflates the row layout and holds its root and four child views, found once by id, so callers
 * need no further lookups. inflate is the only way to build one, since the constructor is private.
 */
package app.lordetix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/** The car countdown (R.layout.row_item): its menu button, and the countdown and status over the map. */
class RowItemBinding private constructor(
    private val root: View,
    val mapMenuButton: View,
    val countdownContainer: View,
    val titleText: TextView,
    val subtitleText: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowItemBinding {
            // Inflating with attachToParent false still takes layout params from the parent.
            // Attaching is done by hand just after, so the returned root is the row's own view
            // either way.
            val root = inflater.inflate(R.layout.row_item, parent, false)
            // With a null parent, nothing is attached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return RowItemBinding(
                root, root.findViewById(R.id.map_menu_button), root.findViewById(R.id.countdown_container),
                root.findViewById(R.id.title_text), root.findViewById(R.id.subtitle_text)
            )
        }
    }
}
