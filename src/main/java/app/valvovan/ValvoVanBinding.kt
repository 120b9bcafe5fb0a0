/*
 * Holds the ride-active sheet's view references, found once on the freshly inflated root.
 * ValvoVanSheetLayout exposes the same layout resource id as a constant.
 */
package app.valvovan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.alvalin.view.TripAddressesView
import seat.code.galnotec.R

/** The ride-active sheet's layout (valvo_van_sheet). */
object ValvoVanSheetLayout {
    /**
     * Holds the layout resource id itself, the same value inflate passes to the inflater.
     */
    val inflater = R.layout.valvo_van_sheet
}

/** View binding of the ride-active sheet (valvo_van_sheet), written by hand. */
class ValvoVanBinding private constructor(
    private val root: View,
    val bottomSheetContainer: ConstraintLayout,
    val etaText: TextView,
    val referenceIdText: TextView,
    val reservationStartTimeText: TextView,
    val tripAddressesView: TripAddressesView,
    val licensePlateText: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ValvoVanBinding {
            val root = inflater.inflate(R.layout.valvo_van_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            // The container is found by the id valvo_van_sheet. findViewById checks the view it is
            // called on first, so if the root carries that id, root itself is returned as the
            // container.
            return ValvoVanBinding(
                root, root.findViewById(R.id.valvo_van_sheet), root.findViewById(R.id.eta_text),
                root.findViewById(R.id.reference_id_text), root.findViewById(R.id.reservation_start_time_text),
                root.findViewById(R.id.trip_addresses_view), root.findViewById(R.id.license_plate_text)
            )
        }
    }
}
