/*
 * Overrides BaseActivity's createFragment hook to return
 * EditProfileInvoicingFragment.newInstance(), without reading anything from the intent.
 */
package seat.code.emobility.profile.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import profile.edit.EditProfileInvoicingFragment

class EditProfileInvoicingActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        return EditProfileInvoicingFragment.newInstance()
    }
}
