/*
 * Hosts the profile creation screen, supplying its fragment through BaseActivity with no
 * arguments.
 */
package seat.code.galnotec.create.profile.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.create.profile.CreateProfileFragment

class CreateProfileActivity : BaseActivity() {

    override fun createFragment(): Fragment = CreateProfileFragment.create()
}
