/*
 * Gives typed access to the contact support layout's root, toolbar and list, each found once by
 * id. Callers create it only through inflate or bind.
 */
package app.contactsupport.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.contactsupport.R

/**
 * The views of the contact support layout (R.layout.contact_support) that ContactSupportFragment binds.
 */
class ContactSupportBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContactSupportBinding {
            // Inflating detached makes the layout's own root come back rather than parent. It is
            // added to parent afterwards only when asked and a parent exists.
            val root = inflater.inflate(R.layout.contact_support, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View) = ContactSupportBinding(
            root,
            root.findViewById(R.id.contact_support_toolbar),
            root.findViewById(R.id.contact_support_list),
        )
    }
}
