/*
 * Lists finished bookings as rows, each with a day title, a pass-time summary, a price and a
 * static map. The rows are counted and bound from a private list that addBookings appends to. They
 * are not taken from the list held by the ListAdapter base. Formatters and the map URL builder are
 * resolved lazily from the DI container when binding first needs them.
 */
package bookings.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import callarex.databinding.ItemFinishedBookingBinding
import app.datetime.DateInterval
import app.datetime.createDateInterval
import app.ext.loadImage
import app.ext.noOp
import app.ui.extensions.makeInvisible
import app.ui.extensions.setOnSingleClickListener
import app.ui.extensions.show
import date.format.CurrencyFormatter
import app.map2.GeoPoint
import app.bookings.di.callaRexDi
import yw.StaticMapUrlBuilder
import model.booking.Booking
import org.kodein.di.instance
import seat.code.galnotec.R

class BookingAdapter(
	private val onItemClicked: (bookingId: String, referenceId: String) -> Unit
) : ListAdapter<Booking, BookingAdapter.BookingViewHolder>(
	BookingDiffCallback()
) {
	/**
	 * Only grows through addBookings, so a booking passed in twice shows up twice.
	 */
	private val bookings = mutableListOf<Booking>()

	/**
	 * Resolved once per adapter and shared by every view holder.
	 */
	private val staticMapProvider: StaticMapUrlBuilder by callaRexDi().instance()

	fun addBookings(bookings: List<Booking>) {
		this.bookings.addAll(bookings)
		// Redraws every row, because nothing tracks which positions were added.
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	) = BookingViewHolder(
		binding = ItemFinishedBookingBinding.inflate(
			LayoutInflater.from(parent.context),
			parent,
			false
		)
	)

	protected fun getBooking(position: Int): Booking = bookings[position]

	override fun onBindViewHolder(
		holder: BookingViewHolder,
		position: Int
	) = holder.bind(position)

	override fun getItemCount() = bookings.size

	inner class BookingViewHolder(
		private val binding: ItemFinishedBookingBinding
	) : RecyclerView.ViewHolder(binding.root) {

		private val currencyFormatter: CurrencyFormatter by callaRexDi().instance()

		fun bind(position: Int) {
			val booking = getBooking(position)
			// This is set on each bind, so a recycled row reports the booking it now shows and not
			// an earlier one.
			binding.finishedBookingItemView.setOnSingleClickListener { onItemClicked(booking.id, booking.referenceId) }
			val timeInterval = booking.activatedOn.createDateInterval(booking.finishedOn)
			binding.title.text = timeInterval.day
			binding.subtitle.text = formatPassSummary(timeInterval)
			binding.caption.text = formatPrice(booking)
			loadBookingMap(booking)
			// A recycled holder may have hidden its divider, so rows other than the first must
			// show it again.
			if (position == 0)
				binding.divider.makeInvisible() else binding.divider.show()
		}

		private fun formatPassSummary(dateInterval: DateInterval): String {
			val extraDays = dateInterval.plusDays
			// With plusDays 1 the singular text is added, with 3 the plural text, and with 0 or a
			// negative value nothing is added.
			val extraDaysString = when (extraDays) {
				1 -> " (+ $extraDays " + itemView.context.getString(R.string.passPlusOne) + ")"
				in 2..Int.MAX_VALUE -> " (+ $extraDays " + itemView.context.getString(R.string.passPlusMany) + ")"
				else -> ""
			}
			return "${itemView.context.getString(R.string.passDates, dateInterval.hourFrom, dateInterval.hourTo)} $extraDaysString"
		}

		private fun loadBookingMap(booking: Booking) {
			val pickUp = booking.tripOrigin
			val dropOff = booking.tripDestination
			val station = booking.stationLocation

			// A trip origin and destination pair takes precedence, then the station with its
			// optional destination station; with neither, no image is requested.
			if (pickUp != null && dropOff != null) {
				loadStaticMap(pickUp, dropOff)
			} else if (station != null) {
				loadStaticMap(station, booking.destinationStationLocation)
			} else {
				noOp()
			}
		}

		private fun loadStaticMap(
			firstPoint: GeoPoint,
			secondPoint: GeoPoint?
		) {
			val imageWidth = binding.root.resources.getDimension(R.dimen.mapImageWidth)
			val mapUrl = staticMapProvider.buildUrl(firstPoint, secondPoint, 327, 164)
			binding.map.loadImage(mapUrl, R.drawable.mapPlaceholder, imageWidth.toInt())
		}

		private fun formatPrice(booking: Booking): String {
			// Both amount and currency must be present; otherwise the caption is cleared to an
			// empty string.
			return if (booking.chargedCashAmount != null && booking.currency != null) {
				currencyFormatter.formatCurrency(booking.chargedCashAmount, booking.currency)
			} else ""
		}
	}

	companion object
}
