/*
 * Hosts the CallaRex screen by giving BaseActivity a new CallaRexFragment to display.
 */
package seat.code.galnotec.callarex.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import callarex.view.CallaRexFragment

class CallaRexActivity : BaseActivity() {

    override fun createFragment(): Fragment = CallaRexFragment.newInstance()
}
