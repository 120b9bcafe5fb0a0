/*
 * Shows a booking's details, taking the booking id from an intent extra or a link's query, and
 * passes it with the finish flag to the fragment.
 */
package seat.code.galnotec.booking.detail.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.booking.detail.BookingDetailFragment
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class BookingDetailActivity : BaseActivity() {
    override fun createFragment(): Fragment = BookingDetailFragment
            .newInstance(bookingId, isFinishBookingRequested)

    private val bookingId: String
        get() {
            // The extra takes priority, and only when it is absent is the bookingId query
            // parameter read and URL-decoded as UTF-8.
            val bookingId = intent.getStringExtra("extra:bookingId") ?: intent.data?.getQueryParameter("bookingId")?.let {
                URLDecoder.decode(it, StandardCharsets.UTF_8.name())
            }
            // Throws IllegalArgumentException when neither source supplies an id.
            return requireNotNull(bookingId) { "The booking id argument must not be null." }
        }

    /**
     * A missing URI or parameter, or any value other than "true" in any letter case, gives false.
     */
    private val isFinishBookingRequested: Boolean
        get() = intent?.data?.getQueryParameter("isFinishBooking")?.toBoolean() ?: false
}
