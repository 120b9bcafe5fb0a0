/*
 * Builds the text of a purchase tag. With no validity start it returns the renewable label. With a
 * start it shows the valid_from string, followed by the short date of the value addMinutes returns
 * for that start and duration.
 */
package app.format

import android.content.res.Resources
import date.format.DateFormatter
import java.util.Date

class PurchaseTagFormatter(private val dateFormatter: DateFormatter,
                           private val resources: Resources) {
    fun format(validityPeriodStartsOn: Date?, validityPeriodDuration: Int): String {
        return if (validityPeriodStartsOn == null) {
            formatRenewableTag()
        } else {
            formatValidFrom(validityPeriodStartsOn, validityPeriodDuration)
        }
    }

    private fun formatRenewableTag(): String {
        return resources.getString(app.resources.first.R.string.passes_renewable_purchase_tag)
    }

    private fun formatValidFrom(validityPeriodStartsOn: Date, validityPeriodDuration: Int): String {
        // The duration is passed to addMinutes as the minute count, and only the result is
        // formatted. The start date itself is not shown.
        val validityEnd = dateFormatter.addMinutes(validityPeriodStartsOn, validityPeriodDuration)
        val validityEndText = dateFormatter.formatShortDate(validityEnd)

        // The positional arguments join the label and the date with a single space.
        return String.format("%1\$s %2\$s",
                resources.getString(app.resources.first.R.string.valid_from),
                validityEndText)
    }
}
