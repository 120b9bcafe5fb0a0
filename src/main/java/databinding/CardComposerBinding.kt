/*
 * Binds fragment_card_composer: inflate creates the tree unattached, adds it to a non-null parent
 * only when asked, and passes it to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/**
 * The views of the card composer layout (R.layout.fragment_card_composer) that CardComposerFragment
 * binds; its child screens go in R.id.container.
 */
class CardComposerBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CardComposerBinding {
            val root = inflater.inflate(R.layout.fragment_card_composer, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Can also be called alone on a tree inflated elsewhere; only the toolbar is looked up,
         * and the child screen container is not bound.
         */
        fun bind(root: View) = CardComposerBinding(
            root,
            root.findViewById(R.id.toolbar),
        )
    }
}
