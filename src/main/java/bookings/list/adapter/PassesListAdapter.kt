/*
 * Lists pass bookings in two row layouts, chosen by whether a booking has only a station or a
 * station plus a destination station. Like the finished-bookings adapter, rows come from a private
 * list that addBookings appends to and clear empties, and each change redraws every row. A click
 * reports only the booking id.
 */
package bookings.list.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import callarex.databinding.ItemPassBookingBinding
import callarex.databinding.ItemUpcomingBookingBinding
import app.ui.extensions.makeInvisible
import app.ui.extensions.setOnSingleClickListener
import app.ui.extensions.show
import date.format.DateFormatter
import app.bookings.di.callaRexDi
import model.booking.Booking
import org.kodein.di.instance
import seat.code.galnotec.R
import app.tariff.TariffTextFormatter

class PassesListAdapter(
    private val onItemClicked: (String) -> Unit
) : ListAdapter<Booking, RecyclerView.ViewHolder>(
    BookingDiffCallback()
) {
    /**
     * Both counting and view-type lookup read this list, so it must change only through
     * addBookings or clear.
     */
    private val bookings = mutableListOf<Booking>()
    fun addBookings(bookings: List<Booking>) {
        this.bookings.addAll(bookings)
        notifyDataSetChanged()
    }

    fun clear() {
        bookings.clear()
        notifyDataSetChanged()
    }

    // 1: station only, 2: station with a destination station
    override fun getItemViewType(position: Int): Int {
        val currentBooking = bookings[position]
        // A booking without a station gets -1, which makes onCreateViewHolder throw, so every
        // listed booking must have a station.
        return when {
            currentBooking.hasStation && !currentBooking.hasDestinationStation -> 1
            currentBooking.hasStation && currentBooking.hasDestinationStation -> 2
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is recomputed from the booking here. The cast is valid only while this
        // mapping matches the one used in onCreateViewHolder.
        when (getItemViewType(position)) {
            1 -> (holder as UpcomingBookingViewHolder).bind(position)
            2 -> (holder as PassBookingViewHolder).bind(position)
            else -> throw IllegalStateException("unsupported passes viewholder: $holder")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        1 -> UpcomingBookingViewHolder(
            binding = ItemUpcomingBookingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        2 -> PassBookingViewHolder(
            binding = ItemPassBookingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        else -> throw IllegalStateException("unsupported viewType: $viewType")
    }

    protected fun getBooking(position: Int): Booking = bookings[position]

    override fun getItemCount() = bookings.size

    inner class UpcomingBookingViewHolder(private val binding: ItemUpcomingBookingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Resolved lazily, separately for each holder instance.
         */
        private val dateFormatter: DateFormatter by callaRexDi().instance()

        fun bind(position: Int) {
            val booking = getBooking(position)
            binding.upcomingBookingItemView.setOnSingleClickListener { onItemClicked(booking.id) }
            binding.subtitle.text = booking.stationName
            binding.title.text = TariffTextFormatter.formatHighlighted(formatDates(booking), itemView.context.resources, R.color.tariffHighlight)
            // Recycled holders may arrive with the divider hidden, so every row after the first
            // must show it explicitly.
            if (position == 0)
                binding.divider.makeInvisible()
            else
                binding.divider.show()
        }

        private fun formatDates(booking: Booking): String {
            // With both times present the text reads "<date> #<time> - <date> #<time>". With only
            // an end it starts with " - ", and with neither it is empty.
            return buildString {
                val reservationStart = booking.reservationStart
                if (reservationStart != null) {
                    append(dateFormatter.formatDayMonthYearShort(reservationStart))
                    append(" ")
                    append("#")
                    append(dateFormatter.formatTime(reservationStart))
                }
                val reservationEnd = booking.reservationEnd
                if (reservationEnd != null) {
                    append(" ")
                    append("-")
                    append(" ")
                    append(dateFormatter.formatDayMonthYearShort(reservationEnd))
                    append(" ")
                    append("#")
                    append(dateFormatter.formatTime(reservationEnd))
                }
            }
        }
    }

    inner class PassBookingViewHolder(private val binding: ItemPassBookingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val dateFormatter: DateFormatter by callaRexDi().instance()

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            val booking = getBooking(position)
            binding.upcomingBookingItemView.setOnSingleClickListener { onItemClicked(booking.id) }
            binding.title.text = booking.stationName
            binding.name.text = booking.destinationStationName
            binding.subtitle.text = "#${booking.referenceCode}"
            // Left blank when there is no reservation start, so a recycled row does not keep an
            // old time.
            binding.footnote.text = booking.reservationStart?.let { dateFormatter.formatTime(it) } ?: ""
            if (position == 0)
                binding.divider.makeInvisible()
            else
                binding.divider.show()
        }
    }

    companion object
}
