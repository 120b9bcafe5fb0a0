/*
 * Builds the trips text for a pass. The text is unlimited trips when no limit is set, otherwise a
 * daily or a total limit. A daily limit wins when both limits are set. For either limit, a start
 * that is null or in the future shows only the limit. A start at or before now shows the trips
 * done against the limit. The current time is read through now() each time a comparison runs.
 */
package app.format

import android.content.res.Resources
import java.util.Date

class TripsFormatter(private val resources: Resources) {

    fun formatTrips(maximumDailyTrips: Int?, validityPeriodMaximumTrips: Int?,
                    validityPeriodStartsOn: Date?, tripsDone: Int): String {
        // The else branch cannot be reached. If both limits are null the first branch matches;
        // otherwise one of the next two does. Example: daily 5 with total 20 goes to
        // formatTripsPerDay, and the total is ignored.
        return when {

            (maximumDailyTrips == null && validityPeriodMaximumTrips == null) -> formatUnlimitedTrips()

            (maximumDailyTrips != null) -> formatTripsPerDay(validityPeriodStartsOn, maximumDailyTrips, tripsDone)

            (validityPeriodMaximumTrips != null) -> formatTotalTrips(validityPeriodMaximumTrips, validityPeriodStartsOn, tripsDone)

            else -> error("unreachable trips state -> " +
                    "validityPeriodMaximumTrips: $validityPeriodMaximumTrips, " +
                    "maximumDailyTrips: $maximumDailyTrips, " +
                    "validityPeriodStartsOn: $validityPeriodStartsOn, tripsDone: $tripsDone")
        }
    }

    private fun formatUnlimitedTrips(): String {
        return String.format("%1\$s %2\$s", resources.getString(app.resources.first.R.string.unlimited),
                resources.getString(app.resources.first.R.string.trips))
    }

    private fun formatTripsPerDay(validityPeriodStartsOn: Date?, maximumDailyTrips: Int, tripsDone: Int): String {
        // Example: start yesterday, tripsDone 3 and daily limit 5 give "3/5" plus the
        // trips_per_day_ratio text. The same values with a start tomorrow give "5" plus
        // trips_per_day.
        return when {
            (validityPeriodStartsOn == null) -> formatMaximumDailyTrips(maximumDailyTrips)

            (validityPeriodStartsOn.after(now())) -> formatMaximumDailyTrips(maximumDailyTrips)

            (!validityPeriodStartsOn.after(now())) -> {
                // tripsDone is printed as given, with no clamping. A count above the limit shows,
                // for example, "7/5".
                String.format("%1\$s/%2\$s %3\$s", tripsDone, maximumDailyTrips,
                        resources.getString(app.resources.first.R.string.trips_per_day_ratio))
            }
            else -> error("Unreachable trips per day state -> " +
                    "validityPeriodStartsOn: $validityPeriodStartsOn, " +
                    "maximumDailyTrips: $maximumDailyTrips, tripsDone: $tripsDone")
        }
    }

    private fun formatMaximumDailyTrips(maximumDailyTrips: Int): String {
        return String.format("%1\$s %2\$s", maximumDailyTrips, resources.getString(app.resources.first.R.string.trips_per_day))
    }

    /**
     * Works like formatTripsPerDay but uses the limit for the whole validity period and the plain
     * trips label. Example: tripsDone 4 of 10 after the start gives "4/10" plus trips.
     */
    private fun formatTotalTrips(validityPeriodMaximumTrips: Int,
                                 validityPeriodStartsOn: Date?, tripsDone: Int): String {
        return when {
            (validityPeriodStartsOn == null) -> formatValidityTrips(validityPeriodMaximumTrips)

            (validityPeriodStartsOn.after(now())) -> formatValidityTrips(validityPeriodMaximumTrips)

            (!validityPeriodStartsOn.after(now())) -> {
                String.format("%1\$s/%2\$s %3\$s", tripsDone, validityPeriodMaximumTrips,
                        resources.getString(app.resources.first.R.string.trips))
            }

            else -> error("Unreachable total trips state -> " +
                    "validityPeriodMaximumTrips: $validityPeriodMaximumTrips, " +
                    "validityPeriodStartsOn: $validityPeriodStartsOn, tripsDone: $tripsDone")
        }
    }

    private fun formatValidityTrips(validityPeriodMaximumTrips: Int): String {
        return String.format("%1\$s %2\$s", validityPeriodMaximumTrips, resources.getString(app.resources.first.R.string.trips))
    }

    /**
     * Creates a new Date on each call, so each comparison reads the clock again.
     */
    private fun now(): Date = Date()
}
