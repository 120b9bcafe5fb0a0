/*
 * A RecyclerView adapter that shows vehicles with a checkbox each and reports taps through a
 * callback. setVehicles replaces the held list, and selectVehicle flags entries by id; both then
 * redraw every row. Selection is stored on the Vehicle objects themselves, so findSelectedVehicle
 * reads it back from those same instances.
 */
package vehicle.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.booking.model.Vehicle
import app.ext.loadUrlImage
import app.ui.extensions.hide
import app.ui.extensions.show
import vehicle.list.databinding.VehicleItemBinding

class VehicleAdapter(
  private val onVehiclePressed: (Vehicle) -> Unit,
) : RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder>() {

  private val vehicles = mutableListOf<Vehicle>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
    val binding = VehicleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return VehicleViewHolder(binding)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun setVehicles(vehicles: List<Vehicle>) {
    // The caller's list is copied, so later changes to that list don't reach the adapter, but the
    // Vehicle objects are still shared with it.
    this.vehicles.clear()
    this.vehicles.addAll(vehicles)
    notifyDataSetChanged()
  }

  @SuppressLint("NotifyDataSetChanged")
  fun selectVehicle(vehicleId: String) {
    // An id that matches nothing leaves every vehicle unselected.
    vehicles.forEach { vehicle ->
      vehicle.isSelected = vehicle.id == vehicleId
    }
    notifyDataSetChanged()
  }

  /**
   * Returns the first selected vehicle, or null when none is selected.
   */
  fun findSelectedVehicle() = vehicles.find { it.isSelected }

  override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
    holder.bind(vehicles[position], onVehiclePressed)
  }

  override fun getItemCount() = vehicles.size

  inner class VehicleViewHolder(
    private val binding: VehicleItemBinding,
  ) : RecyclerView.ViewHolder(binding.root) {

    private fun bindVehicleDetails(vehicle: Vehicle) {
      binding.model.text = vehicle.model
      binding.licensePlate.text = vehicle.licensePlate
      binding.vehicleImage.loadUrlImage(vehicle.imageUrl)

      // A null sustain hides the label; otherwise the value is shown after toInt.
      vehicle.sustain?.let {
        binding.sustain.show()
        binding.sustain.text = it.toInt().toString()
      } ?: binding.sustain.hide()
    }

    private fun bindSelection(vehicle: Vehicle) {
      binding.checkbox.isChecked = vehicle.isSelected
    }

    private fun bindClickListeners(onPressed: () -> Unit) {
      // The row and the checkbox fire the same callback; the checkbox state shown always comes
      // back from isSelected when the row is bound.
      binding.root.setOnClickListener { onPressed() }
      binding.checkbox.setOnClickListener { onPressed() }
    }

    fun bind(vehicle: Vehicle, onVehiclePressed: (Vehicle) -> Unit) {
      bindVehicleDetails(vehicle)
      bindSelection(vehicle)
      // The lambda captures the vehicle bound at this moment, so a recycled row reports its
      // current item.
      bindClickListeners { onVehiclePressed(vehicle) }
    }
  }
}
