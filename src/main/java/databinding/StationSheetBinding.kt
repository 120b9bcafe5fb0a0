/*
 * Wraps the inflated station sheet so the sheet code reaches its picture, name, occupancy,
 * address, details, home-station check and two buttons as typed fields. inflate creates the layout
 * and passes it to bind, which looks up every view by id from the root.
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
import androidx.viewbinding.ViewBinding

/**
 * The views of the station sheet (R.layout.station_sheet) that StationDetailSheet binds.
 */
class StationSheetBinding private constructor(
    private val rootView: View,
    val bottomSheet: ConstraintLayout,
    val picture: ImageView,
    val stationName: TextView,
    val stationOccupancy: TextView,
    val address: TextView,
    val additionalDetailsClickable: TextView,
    val additionalDetails: TextView,
    val homeStationCheck: CheckBox,
    val navigateButton: Button,
    val proceedButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StationSheetBinding {
            // The parent only supplies layout params here; attaching, when requested, is a
            // separate addView.
            val root = inflater.inflate(R.layout.station_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each findViewById takes its type from the parameter it fills, so the arguments must keep
         * the constructor's order; bind also works on a view inflated elsewhere from the same
         * layout.
         */
        fun bind(root: View) = StationSheetBinding(
            root,
            root.findViewById(R.id.bottom_sheet),
            root.findViewById(R.id.picture),
            root.findViewById(R.id.station_name),
            root.findViewById(R.id.station_occupancy),
            root.findViewById(R.id.address),
            root.findViewById(R.id.additional_details_clickable),
            root.findViewById(R.id.additional_details),
            root.findViewById(R.id.home_station_check),
            root.findViewById(R.id.navigate_button),
            root.findViewById(R.id.proceed_button),
        )
    }
}
