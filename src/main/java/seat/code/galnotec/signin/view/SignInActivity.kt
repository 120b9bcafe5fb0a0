/*
 * Activity that hands the sign-in fragment an optional e-mail.
 */
package seat.code.galnotec.signin.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.signin.ui.SignInFragment

/**
 * Hosts the sign-in fragment; the e-mail of the link (`sign-in?email=`) fills the e-mail field.
 */
class SignInActivity : BaseActivity() {

    /**
     * The value is null when the activity has no data Uri or the link has no email parameter.
     */
    override fun createFragment(): Fragment = SignInFragment.newInstance(intent?.data?.getQueryParameter("email"))
}
