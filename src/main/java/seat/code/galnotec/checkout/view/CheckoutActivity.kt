/*
 * Hosts the checkout screen by handing BaseActivity one fragment, built by
 * CheckoutComposerFragment.create().
 */
package seat.code.galnotec.checkout.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.checkout.ui.CheckoutComposerFragment

class CheckoutActivity : BaseActivity() {
    override fun createFragment(): Fragment = CheckoutComposerFragment.create()

    companion object
}
