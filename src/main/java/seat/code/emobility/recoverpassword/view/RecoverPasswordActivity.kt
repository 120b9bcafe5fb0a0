/*
 * Supplies a new RecoverPasswordFragment instance each time BaseActivity asks for its fragment.
 */
package seat.code.emobility.recoverpassword.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.recoverpassword2.RecoverPasswordFragment

class RecoverPasswordActivity: BaseActivity() {

    override fun createFragment(): Fragment = RecoverPasswordFragment.newInstance()
}
