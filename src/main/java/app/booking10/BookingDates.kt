/*
 * Holds a booking's start and end as epoch milliseconds and turns them on demand into new Date or
 * Calendar objects. Each getter builds a fresh instance, so callers can change a returned Calendar
 * without touching the stored values.
 */
package app.booking10

import app.config3.requireConfiguration
import java.util.Calendar
import java.util.Date

data class BookingDates(
  val startDateInMillis: Long,
  val endDateInMillis: Long) {
  companion object {
    fun createDefault(): BookingDates {
      val calendarStart = Calendar.getInstance()
      val calendarEnd = Calendar.getInstance()

      // Adds the configured gap in hours to now; a gap of 2 at 10:00 gives an end of 12:00.
      calendarEnd.add(Calendar.HOUR, requireConfiguration().DEFAULT_BOOKING_END_DATE_TIME_HOURS_GAP)

      return BookingDates(calendarStart.timeInMillis, calendarEnd.timeInMillis)
    }

    /**
     * Both dates at 0 ms, i.e. no dates chosen yet.
     */
    fun empty(): BookingDates = BookingDates(0L, 0L)
  }

  fun getStartDate(): Date {
    return Date(startDateInMillis)
  }

  fun getEndDate(): Date {
    return Date(endDateInMillis)
  }

  fun getStartCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = startDateInMillis
    return calendar
  }

  fun getEndCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = endDateInMillis
    return calendar
  }
}
