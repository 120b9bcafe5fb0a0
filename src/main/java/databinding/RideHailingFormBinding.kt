/*
 * Wraps the inflated ride-hailing form so callers reach its stop fields, clear buttons, time and
 * passenger controls and book button as typed fields. Only inflate builds it: it creates the
 * layout, optionally attaches it, and looks every view up from the new root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/** View binding of the ride-hailing request form (fragment_ride_hailing_form), written by hand. */
class RideHailingFormBinding private constructor(
    private val root: View,
    val bottomSheetContainer: View,
    val pickUpIcon: ImageView,
    val pickUpStop: EditText,
    val pickupClear: Button,
    val pickUpDivider: View,
    val dropOffIcon: ImageView,
    val dropOffStop: EditText,
    val dropoffClear: Button,
    val timeSelected: EditText,
    val decrementPassengers: ImageView,
    val passengersSelected: EditText,
    val incrementPassengers: ImageView,
    val bookNow: Button,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RideHailingFormBinding {
            // With attachToRoot false the parent only supplies layout params; the view is added on
            // the next line when attachToParent is set.
            val root = inflater.inflate(R.layout.fragment_ride_hailing_form, parent, false)
            if (attachToParent) parent?.addView(root)
            // Arguments match the constructor by position; swapping pick_up_stop and drop_off_stop
            // would still run, each field holding the other EditText, while swapping views of
            // different classes fails with ClassCastException.
            return RideHailingFormBinding(
                root, root.findViewById(R.id.ride_hailing_sheet),
                root.findViewById(R.id.pick_up_icon), root.findViewById(R.id.pick_up_stop),
                root.findViewById(R.id.pick_up_clear), root.findViewById(R.id.pick_up_divider),
                root.findViewById(R.id.drop_off_icon), root.findViewById(R.id.drop_off_stop),
                root.findViewById(R.id.drop_off_clear), root.findViewById(R.id.time_selected),
                root.findViewById(R.id.decrement_passengers), root.findViewById(R.id.passengers_selected),
                root.findViewById(R.id.increment_passengers), root.findViewById(R.id.book_now)
            )
        }
    }
}
