/*
 * Wraps the inflated stations sheet so callers reach the station header views, the vehicle list
 * with its empty-state text, and the select button as typed fields. inflate creates the layout and
 * passes it to bind, which finds each view by id from the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The views of the station's vehicle list (R.layout.stations_sheet) that VehicleSelectionSheet
 * binds.
 */
class StationsSheetBinding private constructor(
    private val rootView: View,
    val sheetContainer: ConstraintLayout,
    val picture: ImageView,
    val stationName: TextView,
    val capacity: TextView,
    val stationAddress: TextView,
    val additionalDetailsClickable: TextView,
    val additionalDetails: TextView,
    val homeStationCheck: CheckBox,
    val vehiclesContent: View,
    val vehicleList: RecyclerView,
    val emptyState: TextView,
    val selectVehicle: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StationsSheetBinding {
            // Inflating against the parent without attaching gives the root layout params from it;
            // addView follows only when attachToParent is true.
            val root = inflater.inflate(R.layout.stations_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments map to the constructor by position and take their types from it; the three
         * TextViews in a row (station_address, additional_details_clickable, additional_details)
         * could be swapped without any error, so keep each id beside its field.
         */
        fun bind(root: View) = StationsSheetBinding(
            root,
            root.findViewById(R.id.sheet_container),
            root.findViewById(R.id.picture),
            root.findViewById(R.id.station_name),
            root.findViewById(R.id.capacity),
            root.findViewById(R.id.station_address),
            root.findViewById(R.id.additional_details_clickable),
            root.findViewById(R.id.additional_details),
            root.findViewById(R.id.home_station_check),
            root.findViewById(R.id.vehicles_content),
            root.findViewById(R.id.vehicle_list),
            root.findViewById(R.id.empty_state),
            root.findViewById(R.id.select_vehicle),
        )
    }
}
