/*
 * Renders durations as text built from string resources. formatSeconds and formatMilliseconds
 * split a count into days, hours, minutes and seconds through splitDuration. They then join only
 * the nonzero parts, each with a unit label whose size picks both the resource and whether a space
 * goes before it. appendMinutes instead builds a compact string that can also count weeks and
 * months. formatMinutes only appends the medium minute label.
 */
package date.format

import android.content.res.Resources
import seat.code.galnotec.R
import time.ElapsedTime
import java.util.concurrent.TimeUnit

class DurationFormatter(private val resources: Resources) {

    /**
     * SMALL labels are appended right after the number, while MEDIUM and LARGE labels get a
     * leading space in the unit helpers.
     */
    enum class UnitSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * Milliseconds are truncated to whole seconds, so 1999 ms formats as 1 second and anything
     * under 1000 ms gives an empty string.
     */
    fun formatMilliseconds(milliseconds: Long, timeUnitSize: UnitSize): String =
        formatSeconds(TimeUnit.MILLISECONDS.toSeconds(milliseconds), timeUnitSize)

    fun formatSeconds(seconds: Long, timeUnitSize: UnitSize): String {
        val elapsedTime = splitDuration(seconds)

        return with(StringBuilder()) {
            if (elapsedTime.days > 0)
                append(elapsedTime.days, getDayUnit(timeUnitSize), " ")

            if (elapsedTime.hours > 0)
                append(elapsedTime.hours, getHourUnit(timeUnitSize), " ")

            if (elapsedTime.minutes > 0)
                append(elapsedTime.minutes, getMinuteUnit(timeUnitSize), " ")

            // Seconds get no trailing space. The final trim removes the space left after an
            // earlier last part, and a zero duration gives an empty string.
            if (elapsedTime.seconds > 0)
                append(elapsedTime.seconds, getSecondUnit(timeUnitSize))

            toString().trim()
        }
    }

    /**
     * Uses the medium minute label with its own space between, so 5 gives "5", a space, then the
     * label, whatever its size elsewhere.
     */
    fun formatMinutes(minutes: Long) =
        StringBuilder().append(
            minutes,
            " ",
            resources.getString(R.string.time_unit_minutes_medium),
        ).toString()

    /**
     * Each helper's when is exhaustive over UnitSize, so adding a size needs a new branch in all
     * four helpers.
     */
    private fun getDayUnit(timeUnitSize: UnitSize): String = when (timeUnitSize) {
        UnitSize.SMALL -> resources.getString(R.string.time_unit_days_small)
        UnitSize.MEDIUM -> " " + resources.getString(R.string.time_unit_days_medium)
        UnitSize.LARGE -> " " + resources.getString(R.string.time_unit_days_large)
    }


    private fun getHourUnit(timeUnitSize: UnitSize): String = when (timeUnitSize) {
        UnitSize.SMALL -> resources.getString(R.string.time_unit_hours_small)
        UnitSize.MEDIUM -> " " + resources.getString(R.string.time_unit_hours_medium)
        UnitSize.LARGE -> " " + resources.getString(R.string.time_unit_hours_large)
    }

    private fun getMinuteUnit(timeUnitSize: UnitSize): String = when (timeUnitSize) {
        UnitSize.SMALL -> resources.getString(R.string.time_unit_minutes_small)
        UnitSize.MEDIUM -> " " + resources.getString(R.string.time_unit_minutes_medium)
        UnitSize.LARGE -> " " + resources.getString(R.string.time_unit_minutes_large)
    }

    private fun getSecondUnit(timeUnitSize: UnitSize): String = when (timeUnitSize) {
        UnitSize.SMALL -> resources.getString(R.string.time_unit_seconds_small)
        UnitSize.MEDIUM -> " " + resources.getString(R.string.time_unit_seconds_medium)
        UnitSize.LARGE -> " " + resources.getString(R.string.time_unit_seconds_large)
    }

    /**
     * Takes the largest unit each step and recurses on the remainder. A month counts as 43200
     * minutes (30 days) and a week as 10080. For example, 1500 minutes gives 1 day, then 60
     * minutes gives 1 hour, and the remaining 0 ends the recursion. Negative input ends the
     * recursion like zero.
     */
    tailrec fun appendMinutes(minutes: Int, time: String = ""): String =
        when (minutes) {
            // Zero or a negative count ends the recursion and trims the trailing space left by the step before.
            in Int.MIN_VALUE..0 -> time.trim()
            in 1..59 -> (time + minutes + resources.getString(R.string.time_unit_minutes_medium)).trim()
            in 60..1439 -> appendMinutes(
                minutes = minutes % 60,
                time = time + minutes / 60 + resources.getString(R.string.time_unit_hours_small) + " "
            )

            in 1440..10079 -> appendMinutes(
                minutes % 1440,
                time + minutes / 1440 + resources.getString(R.string.time_unit_days_small) + " "
            )

            in 10080..43199 -> appendMinutes(
                minutes % 10080,
                time + minutes / 10080 + resources.getString(R.string.time_unit_week) + " "
            )
            else -> appendMinutes(
                minutes % 43200,
                time + minutes / 43200 + resources.getString(R.string.time_unit_month) + " "
            )
        }

    /**
     * Each unit subtracts the larger units already taken, so 90061 seconds gives 1 day, 1 hour, 1
     * minute and 1 second. Negative input such as -5 leaves days, hours and minutes at 0 and
     * seconds at -5, and formatSeconds skips that part.
     */
    fun splitDuration(timeInSeconds: Long): ElapsedTime {
        val days = TimeUnit.SECONDS.toDays(timeInSeconds)
        val hours = TimeUnit.SECONDS.toHours(timeInSeconds) - TimeUnit.DAYS.toHours(days)
        val minutes = TimeUnit.SECONDS.toMinutes(timeInSeconds) - TimeUnit.HOURS.toMinutes(hours) - TimeUnit.DAYS.toMinutes(days)
        val seconds = timeInSeconds - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.DAYS.toSeconds(days)

        return ElapsedTime(days, hours, minutes, seconds)
    }

    companion object
}
