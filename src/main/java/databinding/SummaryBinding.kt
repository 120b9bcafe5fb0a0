/*
 * Wraps the inflated edit-booking form so the fragment reaches its toolbar and the date and time
 * fields of the booking's start and end, each with its TextInputLayout, as typed fields. inflate
 * creates the layout and passes it to bind, which finds each view by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import seat.code.galnotec.R

/**
 * The views of the edit booking form (R.layout.fragment_edit_booking) that EditBookingFragment binds.
 */
class SummaryBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val reservationStart: View,
    val startBookingDateLayout: TextInputLayout,
    val startBookingDateView: EditText,
    val startBookingTimeLayout: TextInputLayout,
    val startBookingTimeView: EditText,
    val reservationEnd: View,
    val endBookingDateLayout: TextInputLayout,
    val endBookingDateView: EditText,
    val endBookingTimeLayout: TextInputLayout,
    val endBookingTimeView: EditText,
    val checkAvailabilityButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SummaryBinding {
            // The parent gives layout params only; the root is added to it afterwards, and only
            // when attachToParent is true.
            val root = inflater.inflate(R.layout.fragment_edit_booking, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments fill the constructor by position; the start and end groups have identical
         * types, so swapping start_booking_date_view with end_booking_date_view would compile and
         * run with the two fields crossed.
         */
        fun bind(root: View) = SummaryBinding(
            root,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.reservation_start),
            root.findViewById(R.id.start_booking_date_layout),
            root.findViewById(R.id.start_booking_date_view),
            root.findViewById(R.id.start_booking_time_layout),
            root.findViewById(R.id.start_booking_time_view),
            root.findViewById(R.id.reservation_end),
            root.findViewById(R.id.end_booking_date_layout),
            root.findViewById(R.id.end_booking_date_view),
            root.findViewById(R.id.end_booking_time_layout),
            root.findViewById(R.id.end_booking_time_view),
            root.findViewById(R.id.check_availability_button),
        )
    }
}
