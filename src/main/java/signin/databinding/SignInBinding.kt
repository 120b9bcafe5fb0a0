/*
 * View binding for the sign-in layout, built by looking up each view with findViewById on the
 * inflated root.
 */
package signin.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import signin.R

/**
 * The views of the sign-in layout (R.layout.sign_in) that SignInFragment binds.
 */
class SignInBinding private constructor(
    private val rootView: View,
    val close: ImageButton,
    val emailInputLayout: TextInputLayout,
    val emailView: EditText,
    val passwordInputLayout: TextInputLayout,
    val passwordView: EditText,
    val login: Button,
    val recoverPassword: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The layout is inflated unattached so that bind receives the layout root. With a null
         * parent, attachToParent true skips the add.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SignInBinding {
            val root = inflater.inflate(R.layout.sign_in, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The arguments are positional, so their order must match the constructor. The type of
         * each findViewById is inferred from the parameter it fills; for example, R.id.email is
         * read as an EditText and R.id.login as a Button.
         */
        fun bind(root: View) = SignInBinding(
            root,
            root.findViewById(R.id.close),
            root.findViewById(R.id.email_input_layout),
            root.findViewById(R.id.email),
            root.findViewById(R.id.password_input_layout),
            root.findViewById(R.id.password),
            root.findViewById(R.id.login),
            root.findViewById(R.id.recover_password),
        )
    }
}
