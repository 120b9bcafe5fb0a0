/*
 * Wraps one inflated vehicle_item row and holds its image, three text views and checkbox, looked
 * up once so that a list adapter need not search the row again. inflate builds the row and hands
 * it to bind, which does the lookups.
 */
package vehicle.list.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The views of one row of the station's vehicle list (R.layout.vehicle_item) that VehicleAdapter
 * binds.
 */
class VehicleItemBinding private constructor(
    private val rootView: View,
    val vehicleImage: ImageView,
    val model: TextView,
    val licensePlate: TextView,
    val sustain: TextView,
    val checkbox: CheckBox,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VehicleItemBinding {
            // Inflating with attachToRoot false still lets the parent supply layout params; the
            // row is added by hand on the next line, and only when a parent exists.
            val root = inflater.inflate(R.layout.vehicle_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View) = VehicleItemBinding(
            root,
            root.findViewById(R.id.vehicle_image),
            root.findViewById(R.id.model),
            root.findViewById(R.id.license_plate),
            root.findViewById(R.id.sustain),
            root.findViewById(R.id.checkbox),
        )
    }
}
