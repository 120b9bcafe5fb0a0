/*
 * Binds booking_ready_sheet by inflating it unattached, adding it to the parent when asked, and
 * looking up each view under the new root with findViewById. The sheet's container is looked up by
 * R.id.booking_ready_sheet, the same name as the layout. There is no separate bind, so a binding
 * always comes from a fresh inflation.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.alvalin.view.TripAddressesView
import seat.code.galnotec.R

/** View binding of the ride's driver-assigned sheet (booking_ready_sheet), written by hand. */
class BookingReadySheetBinding private constructor(
    private val root: View,
    val bottomSheetContainer: ConstraintLayout,
    val etaMinutes: TextView,
    val referenceId: TextView,
    val reservationStartTime: TextView,
    val route: TripAddressesView,
    val licensePlate: TextView,
    val cancelBooking: Button,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookingReadySheetBinding {
            val root = inflater.inflate(R.layout.booking_ready_sheet, parent, false)
            // The root is added only when attachToParent is true and parent is not null; otherwise
            // attaching is left to the caller.
            if (attachToParent) parent?.addView(root)
            return BookingReadySheetBinding(
                root, root.findViewById(R.id.booking_ready_sheet), root.findViewById(R.id.eta_minutes),
                root.findViewById(R.id.reference_id), root.findViewById(R.id.reservation_start_time),
                root.findViewById(R.id.route), root.findViewById(R.id.license_plate), root.findViewById(R.id.cancel_booking)
            )
        }
    }
}
