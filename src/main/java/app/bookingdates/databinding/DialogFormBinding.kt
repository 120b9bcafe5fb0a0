/*
 * Inflates the booking dates form and binds its toolbar, the start and end date and time fields,
 * and the availability button; the root stays a plain View.
 */
package app.bookingdates.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The views of the booking dates form (R.layout.dialog_form) that BookingDatesFragment binds.
 */
class DialogFormBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val startBookingDateView: EditText,
    val startBookingTimeView: EditText,
    val endBookingDateView: EditText,
    val endBookingTimeView: EditText,
    val checkAvailabilityButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFormBinding {
            // Inflated detached so the call returns the layout root; it is added to parent only
            // when asked and parent is non-null, so a null parent with true attaches nothing.
            val root = inflater.inflate(R.layout.dialog_form, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Can wrap a view inflated elsewhere; lookups run beneath root, and a missing id raises no
         * error here.
         */
        fun bind(root: View) = DialogFormBinding(
            root,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.start_booking_date_view),
            root.findViewById(R.id.start_booking_time_view),
            root.findViewById(R.id.end_booking_date_view),
            root.findViewById(R.id.end_booking_time_view),
            root.findViewById(R.id.check_availability_button),
        )
    }
}
