/*
 * Builds a DateInterval from two dates: both formatted times, the start date's short day, and the
 * day count between them from daysBetween.
 */
package app.datetime

import app.ext.daysBetween
import date.format.DateFormatter
import java.util.Date

fun Date?.createDateInterval(secondDate: Date?): DateInterval {
  val dateFormatter = DateFormatter()
  var timeFrom = ""
  var timeTo = ""
  var day = ""
  var plusDays = 0

  // If either date is null, the result keeps empty strings and a plusDays of zero.
  if (this != null) {
    if (secondDate != null) {
      timeFrom = dateFormatter.formatTime(this)
      timeTo = dateFormatter.formatTime(secondDate)
      day = dateFormatter.formatShortDate(this)
      plusDays = daysBetween(this, secondDate).toInt()
    }
  }

  return DateInterval(day, timeFrom, timeTo, plusDays)
}
