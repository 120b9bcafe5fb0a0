/*
 * Hosts the trip-start screen by giving BaseActivity a new instance from
 * StartTripActivity.newInstance() as its fragment.
 */
package seat.code.galnotec.bicycle.starttrip.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.starttrip.StartTripActivity

class BicycleStartTripActivity : BaseActivity() {

    override fun createFragment(): Fragment = StartTripActivity.newInstance()
}
