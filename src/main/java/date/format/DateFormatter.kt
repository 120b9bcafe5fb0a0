/*
 * Turns Date values into strings using fixed or locale-best patterns, parses yyyy-MM-dd strings
 * back into dates, and sorts a date into today, yesterday or other. Each pattern goes through
 * formatDate, which builds a new SimpleDateFormat in the held locale on every call, so calls share
 * no formatter state.
 */
package date.format

import android.annotation.SuppressLint
import android.text.format.DateFormat
import app.ext.daysBetween
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatter(private val locale: Locale = Locale.getDefault()) {

    fun formatIsoDate(date: Date) = formatDate(date, "yyyy-MM-dd")

    private fun formatDate(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, locale).format(date)

    fun formatDayMonth(date: Date) = formatDate(date, "dd MMM")
    fun formatDayMonthYearShort(date: Date) = formatDate(date, "dd MMM yy")
    fun formatShortDate(date: Date) = formatDate(date, "dd/MM/yy")

    /**
     * Gives the weekday name, a space, the dd MMM yyyy part and a trailing space, which callers
     * receive untrimmed.
     */
    fun formatLongDate(date: Date) =
        formatDate(date, "EEEE") + " " +
                formatDate(date, "dd MMM yyyy") + " "

    fun formatMonthYear(date: Date) = formatDate(date, "MM/yy")

    fun formatTime(date: Date) = formatDate(date, "HH:mm")

    fun addMinutes(initialDate: Date, minutesToAdd: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = initialDate
        // The offset is computed as Long milliseconds, so 90 minutes adds 5,400,000 ms. The
        // Calendar only reads back the same instant.
        return Date(cal.timeInMillis + minutesToAdd * 60000L)
    }

    /**
     * Returns null when the input does not parse as yyyy-MM-dd. Otherwise it renders the date in
     * the locale's best day/month/year order.
     */
    fun reformatDate(stringDate: String): String? {
        val date = parseDate(stringDate) ?: return null
        return formatLocalDate(date)
    }

    fun formatLocalDate(date: Date): String {
        val bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, "dd/MM/yyyy")
        return formatDate(date, bestDateTimePattern)
    }

    /**
     *  Returns if a day is "Today", "Yesterday" or "Other".
     */
    fun relativeDay(date: Date): DayRelation {
        // Only 0 and 1 map to TODAY and YESTERDAY. Any other count from daysBetween gives OTHER.
        val daysBetween = daysBetween(date, Date()).toInt()

        return when (daysBetween) {
            0 -> DayRelation.TODAY
            1 -> DayRelation.YESTERDAY
            else -> DayRelation.OTHER
        }
    }

    /**
     * Parses the date string.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseDate(source: String): Date? {
        return try {
            // ISO-8601 format
            val format = SimpleDateFormat("yyyy-MM-dd")
            // A ParseException becomes null, and any other exception propagates.
            format.parse(source)
        } catch (e: ParseException) {
            null
        }
    }

    companion object
}
