/*
 * Inflates the booking dates widget and binds its start and end date and time views; the root is
 * kept as a plain View, so no cast is needed.
 */
package app.booking.dates.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The views of the booking dates widget (R.layout.booking_dates_widget) that BookingDatesWidget binds.
 */
class BookingDatesBinding private constructor(
    private val rootView: View,
    val startDateView: TextView,
    val startTimeView: TextView,
    val endDateView: TextView,
    val endTimeView: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookingDatesBinding {
            // Inflated detached so the layout's own root is returned, then added to parent only
            // when asked and parent exists.
            val root = inflater.inflate(R.layout.booking_dates_widget, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Can wrap a view inflated elsewhere; lookups run beneath root and are not checked, so a
         * missing id is not reported here.
         */
        fun bind(root: View) = BookingDatesBinding(
            root,
            root.findViewById(R.id.booking_dates_start_date),
            root.findViewById(R.id.booking_dates_start_time),
            root.findViewById(R.id.booking_dates_end_date),
            root.findViewById(R.id.booking_dates_end_time),
        )
    }
}
