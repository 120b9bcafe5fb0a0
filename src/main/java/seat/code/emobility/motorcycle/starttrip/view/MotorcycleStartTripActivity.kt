/*
 * Overrides BaseActivity's createFragment hook to return StartTripFragment.newInstance(), passing
 * no arguments from the launching intent.
 */
package seat.code.emobility.motorcycle.starttrip.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import motorcycle.starttrip.StartTripFragment

class MotorcycleStartTripActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        return StartTripFragment.newInstance()
    }
}
