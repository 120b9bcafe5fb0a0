/*
 * Turns tariff values into display text, or null when nothing should be shown. format picks one of
 * three outputs. It returns null when both prices are zero or absent. It returns a single-price
 * text when there is no switch point. It returns a switch text when the after-switch price and
 * fraction are both present. formatTariffSwitch reuses formatTariffBefore for its middle part and
 * marks every word of that part with a leading '#'. Durations come from
 * DurationFormatter.appendMinutes and are trimmed before they are joined with single spaces.
 */
package app.format

import android.content.res.Resources
import date.format.CurrencyFormatter
import date.format.DurationFormatter

class TariffFormatter(private val currencyFormatter: CurrencyFormatter,
                      private val timeFormatter: DurationFormatter,
                      private val resources: Resources) {

    fun format(currencyCode: String, tariffSwitchesAfter: Int?, tariffBeforePrice: Double,
               tariffBeforeFraction: Int, tariffAfterPrice: Double?,
               tariffAfterFraction: Int?): String? {
        // The branches are tested in order. Example: before 0.0 and after null gives null even if
        // a switch point is set. Before 0.0, after 5.0 and no switch point reaches the second
        // branch and shows the passes_free text. A switch point with an after price but a null
        // after fraction falls to else and returns null.
        return when {

            (tariffBeforePrice == 0.0) && ((tariffAfterPrice == 0.0) || (tariffAfterPrice == null)) -> null

            (tariffSwitchesAfter == null) -> formatTariffBefore(currencyCode, tariffBeforePrice,
                    tariffBeforeFraction)

            (tariffAfterPrice != null && tariffAfterFraction != null) -> {
                // tariffSwitchesAfter is non-null here because the branch above already took every
                // null case.
                formatTariffSwitch(currencyCode, tariffSwitchesAfter, tariffBeforePrice,
                        tariffBeforeFraction, tariffAfterPrice, tariffAfterFraction)
            }

            else -> null
        }
    }

    private fun formatTariffSwitch(currencyCode: String, switchAfterDuration: Int,
                                   initialTariffAmount: Double,
                                   initialTariffDuration: Int, tariffAfterSwitchAmount: Double,
                                   tariffAfterSwitchDuration: Int): String {
        // The trim removes any whitespace at the edges of the appended text, so the single spaces
        // in the template are the only separators.
        val switchAfterDurationText = timeFormatter.appendMinutes(switchAfterDuration).trim()

        val tariffBefore = formatTariffBefore(currencyCode, initialTariffAmount, initialTariffDuration)
        // Example: "A per B" becomes "A #per #B". Together with the '#' before %3$s in the
        // template, this gives "#A #per #B", so every word of the before-switch part starts with
        // '#'.
        val tariffBeforeWithHashSeparator = insertHashSeparator(tariffBefore)

        val tariffAfterAmountText = currencyFormatter.formatCurrency(tariffAfterSwitchAmount, currencyCode)
        val tariffAfterDurationText = timeFormatter.appendMinutes(tariffAfterSwitchDuration).trim()

        // The order is: tariff_from, switch duration, the '#'-marked before part, tariff_then,
        // after amount, tariff_per, after duration.
        return String.format("%1\$s %2\$s #%3\$s %4\$s %5\$s %6\$s %7\$s",
                resources.getString(app.resources.first.R.string.tariff_from),
                switchAfterDurationText,
                tariffBeforeWithHashSeparator,
                resources.getString(app.resources.first.R.string.tariff_then),
                tariffAfterAmountText,
                resources.getString(app.resources.first.R.string.tariff_per),
                tariffAfterDurationText)
    }

    private fun insertHashSeparator(tariffBefore: String): String {
        return tariffBefore.replace(" ", " #")
    }

    private fun formatTariffBefore(currencyCode: String, tariffAmount: Double,
                                   tariffDuration: Int): String {
        // Only an exact 0.0 takes the free text. Any other amount, negative ones included, is
        // formatted as currency per duration.
        return if (tariffAmount == 0.0) {
            resources.getString(app.resources.first.R.string.passes_free)
        } else {
            val amountText = currencyFormatter.formatCurrency(tariffAmount, currencyCode)
            val durationText = timeFormatter.appendMinutes(tariffDuration).trim()

            String.format("%1\$s %2\$s %3\$s", amountText, resources.getString(app.resources.first.R.string.tariff_per), durationText)
        }
    }
}
