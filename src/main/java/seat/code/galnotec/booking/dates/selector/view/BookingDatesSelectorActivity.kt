/*
 * Shell activity whose only content is the fragment built by BookingDatesFragment.create(), with
 * hosting left to BaseActivity.
 */
package seat.code.galnotec.booking.dates.selector.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.bookingdates.BookingDatesFragment

class BookingDatesSelectorActivity : BaseActivity() {

    override fun createFragment(): Fragment = BookingDatesFragment.create()
}
