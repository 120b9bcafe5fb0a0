/*
 * Date helpers: a day count taken between two dates' local midnights, and a calendar setter that
 * clears the time of day.
 */
package app.ext

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Calendar days from [from] to [to] in the default time zone: 0 on the same day, 1 when [to] is the
 * next day, negative when [to] is earlier. Rounded, so a DST change does not lose a day.
 */
fun daysBetween(from: Date, to: Date): Long =
    Math.round((to.startOfDay() - from.startOfDay()) / TimeUnit.DAYS.toMillis(1).toDouble())

/**
 * Both forms compile to a static daysBetween(Date, Date), so the extension gets another JVM name.
 */
@JvmName("daysUntil")
fun Date.daysBetween(other: Date): Long = daysBetween(this, other)

/**
 * Truncating to midnight means 23:59 and the next day's 00:01 give 1, though only two minutes
 * apart.
 */
private fun Date.startOfDay(): Long = Calendar.getInstance().apply {
    time = this@startOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/** Sets this calendar to [day] of [month] (zero-based, as Calendar.MONTH) of [year] at midnight. */
fun Calendar.withDateAtMidnight(year: Int, month: Int, day: Int): Calendar = apply {
    set(year, month, day, 0, 0, 0)
    set(Calendar.MILLISECOND, 0)
}
