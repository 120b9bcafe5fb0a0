/*
 * Binds fragment_link_card: inflate creates the tree unattached, adds it to a non-null parent only
 * when asked, and passes it to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of the link card layout (R.layout.fragment_link_card) that LinkCardFragment binds.
 */
class LinkCardBinding private constructor(
    private val rootView: View,
    val cardInputLayout: TextInputLayout,
    val cardView: TextInputEditText,
    val linkButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinkCardBinding {
            val root = inflater.inflate(R.layout.fragment_link_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Also works on a tree inflated elsewhere; the input layout, its edit text and the button
         * are each looked up by their own id anywhere under root.
         */
        fun bind(root: View) = LinkCardBinding(
            root,
            root.findViewById(R.id.card_input_layout),
            root.findViewById(R.id.card_view),
            root.findViewById(R.id.link_button),
        )
    }
}
