/*
 * Wraps the password-reset e-mail layout so the fragment gets typed views without repeated
 * lookups.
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
 * The views of the e-mail entry layout (R.layout.forgot_your_password) that ForgotYourPasswordFragment binds.
 */
class ForgotYourPasswordBinding private constructor(
    private val rootView: View,
    val back: ImageButton,
    val emailLayout: TextInputLayout,
    val emailView: EditText,
    val send: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates the layout detached, so the result is the layout's own root and not the parent.
         * The root is then added by hand only when attachToParent is set, and a null parent
         * attaches nothing.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ForgotYourPasswordBinding {
            val root = inflater.inflate(R.layout.forgot_your_password, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Looks up each view once by id, so root must already hold all four ids.
         */
        fun bind(root: View) = ForgotYourPasswordBinding(
            root,
            root.findViewById(R.id.back),
            root.findViewById(R.id.email_layout),
            root.findViewById(R.id.email_view),
            root.findViewById(R.id.send),
        )
    }
}
