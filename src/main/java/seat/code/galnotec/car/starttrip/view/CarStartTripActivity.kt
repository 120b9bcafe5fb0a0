/*
 * Hosts the car start-trip screen by handing a new CarStartTripFragment to the base activity.
 */
package seat.code.galnotec.car.starttrip.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import car.starttrip.CarStartTripFragment

internal class CarStartTripActivity : BaseActivity() {

  override fun createFragment(): Fragment = CarStartTripFragment.newInstance()
}
