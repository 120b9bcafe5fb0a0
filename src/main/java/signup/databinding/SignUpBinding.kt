/*
 * View binding for the sign-up form. It holds each input with its wrapping layout, the consent
 * checkboxes with their links and error texts, and the back and save buttons. inflate inflates the
 * layout unattached, adds it to parent only when attachToParent is true and parent is non-null,
 * and passes the root to bind.
 */
package signup.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import signup.R

/**
 * The views of the sign-up layout (R.layout.sign_up) that SignUpFragment binds.
 */
class SignUpBinding private constructor(
    private val rootView: View,
    val back: ImageButton,
    val emailLayout: TextInputLayout,
    val emailView: EditText,
    val confirmEmailLayout: TextInputLayout,
    val confirmEmailView: EditText,
    val passwordLayout: TextInputLayout,
    val passwordView: EditText,
    val countryCodeSpinner: Spinner,
    val countryCodeError: TextView,
    val phoneLayout: TextInputLayout,
    val phoneNumberView: EditText,
    val invitationCodeLayout: TextInputLayout,
    val invitationCodeField: EditText,
    val termsCheckBox: CheckBox,
    val termsAndConditionsButton: Button,
    val termsAndConditionsError: TextView,
    val privacyCheckBox: CheckBox,
    val privacyPolicyButton: Button,
    val privacyPolicyError: TextView,
    val marketingTitle: TextView,
    val marketingCheck: CheckBox,
    val save: Button,
) : ViewBinding {

    /**
     * The root is the view that was passed to bind, not any of the looked-up children.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SignUpBinding {
            // The layout is inflated with false, so the call returns the layout root rather than
            // parent.
            val root = inflater.inflate(R.layout.sign_up, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The lookups are positional and must stay in constructor order. Swapping two lookups of
         * the same type, such as sign_up_email and sign_up_confirm_email, still compiles but binds
         * the wrong fields. Each view's type comes from the parameter it fills, so
         * sign_up_country_code is read as a Spinner, and sign_up_terms_link and
         * sign_up_privacy_link are read as Buttons.
         */
        fun bind(root: View) = SignUpBinding(
            root,
            root.findViewById(R.id.sign_up_back),
            root.findViewById(R.id.sign_up_email_layout),
            root.findViewById(R.id.sign_up_email),
            root.findViewById(R.id.sign_up_confirm_email_layout),
            root.findViewById(R.id.sign_up_confirm_email),
            root.findViewById(R.id.sign_up_password_layout),
            root.findViewById(R.id.sign_up_password),
            root.findViewById(R.id.sign_up_country_code),
            root.findViewById(R.id.sign_up_country_code_error),
            root.findViewById(R.id.sign_up_phone_layout),
            root.findViewById(R.id.sign_up_phone),
            root.findViewById(R.id.sign_up_invitation_code_layout),
            root.findViewById(R.id.sign_up_invitation_code),
            root.findViewById(R.id.sign_up_terms_check),
            root.findViewById(R.id.sign_up_terms_link),
            root.findViewById(R.id.sign_up_terms_error),
            root.findViewById(R.id.sign_up_privacy_check),
            root.findViewById(R.id.sign_up_privacy_link),
            root.findViewById(R.id.sign_up_privacy_error),
            root.findViewById(R.id.sign_up_marketing_title),
            root.findViewById(R.id.sign_up_marketing_check),
            root.findViewById(R.id.sign_up_save),
        )
    }
}
