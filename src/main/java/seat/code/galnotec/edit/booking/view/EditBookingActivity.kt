/*
 * Hosts the booking edit screen, reading the booking id from a string extra rather than a URI
 * query parameter.
 */
package seat.code.galnotec.edit.booking.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import edit.booking.EditBookingFragment

class EditBookingActivity : BaseActivity() {

    /**
     * Throws when the extra is absent, so launchers must put the id under extra:bookingId.
     */
    private fun getBookingId() =
        intent.getStringExtra(BOOKING_ID_EXTRA)
            ?: throw IllegalArgumentException("The booking id argument must not be null.")

    override fun createFragment(): Fragment = EditBookingFragment.newInstance(
        bookingId = getBookingId(),
    )

    companion object {

        private const val BOOKING_ID_EXTRA = "extra:bookingId"
    }
}
