/*
 * Supplies BaseActivity with a ProfileComposerFragment, obtained from its newInstance factory,
 * through the createFragment override.
 */
package seat.code.emobility.profile.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import profile.edit.ProfileComposerFragment

class ProfileActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        return ProfileComposerFragment.newInstance()
    }
}
