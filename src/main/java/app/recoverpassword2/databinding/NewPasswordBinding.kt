/*
 * Wraps the layout for entering the reset code and new password, so the fragment gets typed views
 * without repeated lookups.
 */
package app.recoverpassword2.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import seat.code.galnotec.R

/**
 * The views of the code and new password layout (R.layout.fragment_new_password) that NewPasswordFragment binds.
 */
class NewPasswordBinding private constructor(
    private val rootView: View,
    val back: ImageButton,
    val codeLayout: TextInputLayout,
    val codeView: EditText,
    val passwordLayout: TextInputLayout,
    val newPassword: EditText,
    val send: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NewPasswordBinding {
            // Inflates the layout detached, so the result is the layout's own root and not the
            // parent. The root is added by hand only when attachToParent is set; a null parent
            // attaches nothing.
            val root = inflater.inflate(R.layout.fragment_new_password, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Looks up each view once, so root must hold all six ids. Note that the password field's
         * id is new_password, not a *_view id like the code field's.
         */
        fun bind(root: View) = NewPasswordBinding(
            root,
            root.findViewById(R.id.back),
            root.findViewById(R.id.code_layout),
            root.findViewById(R.id.code_view),
            root.findViewById(R.id.password_layout),
            root.findViewById(R.id.new_password),
            root.findViewById(R.id.send),
        )
    }
}
