/*
 * Hosts the sign-in chooser screen by giving BaseActivity the fragment from
 * SignInChooserFragment.newInstance().
 */
package seat.code.galnotec.signin.chooser.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import signin.SignInChooserFragment

class DraleBexActivity : BaseActivity() {

    override fun createFragment(): Fragment = SignInChooserFragment.newInstance()
}
