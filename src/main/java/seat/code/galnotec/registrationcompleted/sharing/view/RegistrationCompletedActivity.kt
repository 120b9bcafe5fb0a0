/*
 * Hosts the registration-completed screen by giving BaseActivity the fragment built by
 * RegistrationCompletedFragment.create().
 */
package seat.code.galnotec.registrationcompleted.sharing.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.registration.completed2.RegistrationCompletedFragment

class RegistrationCompletedActivity : BaseActivity() {

    override fun createFragment(): Fragment = RegistrationCompletedFragment.create()
}
