/*
 * Wraps the inflated layout so the fragment reaches its close button, code field and resend button
 * as typed fields; inflate creates the view and passes it to bind, which looks each one up by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding

/**
 * The views of the e-mail code layout (R.layout.dashboard) that PhoneVerificationFragment binds.
 */
class PhoneVerificationBinding private constructor(
    private val rootView: View,
    val close: ImageButton,
    val codeView: EditText,
    val resendCode: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhoneVerificationBinding {
            val root = inflater.inflate(R.layout.dashboard, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById takes each view's type from the constructor parameter it fills, so the
         * arguments must stay in parameter order.
         */
        fun bind(root: View) = PhoneVerificationBinding(
            root,
            root.findViewById(R.id.close),
            root.findViewById(R.id.code),
            root.findViewById(R.id.resend_code),
        )
    }
}
