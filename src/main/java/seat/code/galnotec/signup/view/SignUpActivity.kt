/*
 * Hosts the sign-up screen by supplying a new SignUpFragment to BaseActivity.
 */
package seat.code.galnotec.signup.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import signup2.SignUpFragment

class SignUpActivity : BaseActivity() {

    override fun createFragment(): Fragment = SignUpFragment.newInstance()

}
