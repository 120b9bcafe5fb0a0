/*
 * Builds validity text from an optional start date and a duration in minutes. With no start, it
 * shows the validity_duration label and the duration. With a start at or before now, it shows
 * validity_until and the day-month of the end. With a future start, it shows validity_from with
 * the start and validity_to with the end. Each end date is the value addMinutes returns for the
 * start and duration.
 */
package app.format

import android.content.res.Resources
import date.format.DateFormatter
import date.format.DurationFormatter
import java.util.Date

class ValidityPeriodFormatter(private val dateFormatter: DateFormatter,
                              private val timeFormatter: DurationFormatter,
                              private val resources: Resources) {

    fun format(validityPeriodStartsOn: Date?, validityPeriodDuration: Int): String {
        return if (validityPeriodStartsOn == null) {
            formatDurationOnly(validityPeriodDuration)
        } else {
            // now() is read once, so both comparisons use the same instant.
            val currentTime = now()
            // A start equal to the current time counts as started, because after() is false for
            // equal dates.
            if (!validityPeriodStartsOn.after(currentTime)) {
                formatStartingValidity(validityPeriodStartsOn, validityPeriodDuration)
            } else {
                if (validityPeriodStartsOn.after(currentTime)) {
                    formatEndingValidity(validityPeriodStartsOn, validityPeriodDuration)
                } else error("invalid date to parse -> ")
            }
        }
    }

    private fun now(): Date = Date()

    private fun formatDurationOnly(validityPeriodDuration: Int): String {
        // The appended minutes text goes into the template as returned, without trimming.
        return String.format("%1\$s %2\$s", resources.getString(app.resources.first.R.string.validity_duration),
                timeFormatter.appendMinutes(validityPeriodDuration))
    }

    private fun formatStartingValidity(validityPeriodStartsOn: Date, validityPeriodDuration: Int): String {
        val validityEndsOn = dateFormatter.addMinutes(validityPeriodStartsOn, validityPeriodDuration)
        val validityEndsText = dateFormatter.formatDayMonth(validityEndsOn)
        return String.format("%1\$s %2\$s", resources.getString(app.resources.first.R.string.validity_until), validityEndsText)
    }

    /**
     * Example: a start two days ahead shows both day-month dates. The end comes from addMinutes of
     * that start and the duration, and the start date is formatted unchanged.
     */
    private fun formatEndingValidity(validityPeriodStartsOn: Date, validityPeriodDuration: Int): String {
        val validityStarts = dateFormatter.formatDayMonth(validityPeriodStartsOn)
        val validityEndsOn = dateFormatter.addMinutes(validityPeriodStartsOn, validityPeriodDuration)
        val validityEnds = dateFormatter.formatDayMonth(validityEndsOn)
        return String.format("%1\$s %2\$s %3\$s %4\$s",
                resources.getString(app.resources.first.R.string.validity_from),
                validityStarts,
                resources.getString(app.resources.first.R.string.validity_to),
                validityEnds)
    }
}
