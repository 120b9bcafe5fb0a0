/*
 * Supplies BaseActivity with a new ContactSupportFragment, built by its newInstance factory,
 * whenever createFragment is called.
 */
package seat.code.galnotec.contactsupport.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.contactsupport2.ContactSupportFragment

class ContactSupportActivity : BaseActivity() {

    override fun createFragment(): Fragment = ContactSupportFragment.newInstance()
}
