/*
 * Holds the unlink-card layout's root, card number text and unlink button, each found once by id.
 * Instances come only from inflate or bind, since the constructor is private.
 */
package app.card.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.card.R

/**
 * The views of the unlink card layout (R.layout.fragment_unlink_card) that QuameNixFragment binds.
 */
class QuameNixBinding private constructor(
    private val rootView: View,
    val cardNumberText: TextView,
    val unlinkButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QuameNixBinding {
            // With attachToRoot false, LayoutInflater returns the layout's own root rather than
            // parent. The root is then added by hand only when asked and a parent exists; a null
            // parent means nothing is added.
            val root = inflater.inflate(R.layout.fragment_unlink_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View) = QuameNixBinding(
            root,
            root.findViewById(R.id.card_number_text),
            root.findViewById(R.id.unlink_button),
        )
    }
}
