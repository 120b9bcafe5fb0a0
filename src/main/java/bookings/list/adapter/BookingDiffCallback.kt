package bookings.list.adapter

import androidx.recyclerview.widget.h_2
import model.booking.Booking

/**
 * Item sameness is decided by id, and content sameness by full equality of the two bookings.
 */
class BookingDiffCallback : h_2.f_2<Booking>() {
	override fun a(oldItem: Booking, newItem: Booking): Boolean {
		return oldItem == newItem
	}

	override fun b(oldItem: Booking, newItem: Booking): Boolean {
		return oldItem.id == newItem.id
	}
}
