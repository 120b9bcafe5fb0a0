package preparationsheet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/** The preparation sheet (R.layout.preparation_sheet): progress, time left, station and Cancel. */
class PreparationSheetBinding private constructor(
    private val root: View,
    val bottomSheet: ConstraintLayout,
    val progress: ProgressBar,
    val remainingTime: TextView,
    val bookingTitle: TextView,
    val stationName: TextView,
    val cancelBooking: View,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PreparationSheetBinding {
            val root = inflater.inflate(R.layout.preparation_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return PreparationSheetBinding(
                root, root.findViewById(R.id.bottom_sheet), root.findViewById(R.id.progress),
                root.findViewById(R.id.remaining_time), root.findViewById(R.id.booking_title),
                root.findViewById(R.id.station_name), root.findViewById(R.id.cancel_booking)
            )
        }
    }
}
