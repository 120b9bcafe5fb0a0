/*
 * Overrides BaseActivity's createFragment hook to return the fragment built by
 * EditProfileFragment.create().
 */
package seat.code.emobility.profile.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import profile.edit.EditProfileFragment

class EditProfileActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        return EditProfileFragment.create()
    }
}
