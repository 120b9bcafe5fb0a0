/*
 * Hosts a screen for a required vehicle and an optional booking, both read from the intent's data
 * URI.
 */
package seat.code.galnotec.torretix.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import torretix.view.TorreTixFragment

class TorreTixActivity : BaseActivity() {

    /**
     * A blank bookingId, such as an empty or whitespace-only value, becomes null, so the fragment
     * sees it as absent.
     */
    private fun getBookingId() = intent?.data?.getQueryParameter(BOOKING_ID_KEY)?.let {
        if (it.isBlank()) null else it
    }

    /**
     * A missing vehicleId throws, but a blank one passes through unchanged.
     */
    private fun getVehicleId() = intent?.data?.getQueryParameter(VEHICLE_ID_KEY) ?: throw
    IllegalArgumentException("The vehicle id argument must not be null.")

    override fun createFragment(): Fragment =
        TorreTixFragment.create(
            vehicleId = getVehicleId(),
            bookingId = getBookingId()
        )

    private companion object {
        const val BOOKING_ID_KEY = "bookingId"
        const val VEHICLE_ID_KEY = "vehicleId"
    }

}
