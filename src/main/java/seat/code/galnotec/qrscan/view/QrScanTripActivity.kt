/*
 * Activity whose content is whatever SelveTixFragment.create() returns on each createFragment
 * call.
 */
package seat.code.galnotec.qrscan.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.selvetix.ui.SelveTixFragment

/** The "qr-scan-trip" route's screen: start a trip by scanning the vehicle's QR code. */
class QrScanTripActivity : BaseActivity() {
    override fun createFragment(): Fragment = SelveTixFragment.create()
}
