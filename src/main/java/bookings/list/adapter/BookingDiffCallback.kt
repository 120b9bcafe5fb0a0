/*
 * Lets DiffUtil match bookings by id and treat them as unchanged only when they are fully equal.
 */
package bookings.list.adapter

import androidx.recyclerview.widget.DiffUtil
import model.booking.Booking

class BookingDiffCallback : DiffUtil.ItemCallback<Booking>() {
	override fun areContentsTheSame(oldItem: Booking, newItem: Booking): Boolean {
		return oldItem == newItem
	}

	override fun areItemsTheSame(oldItem: Booking, newItem: Booking): Boolean {
		return oldItem.id == newItem.id
	}
}
