/*
 * Formats a Tariff into an unlock-fee string plus two texts of its rates, one on a single line and
 * one split across lines. formatTariff walks the rates in order and formatRate renders each one
 * from its active and paused flags. separator and prefix are the only places where the two styles
 * differ. Labels and unit names come from string resources.
 */
package passes

import android.content.res.Resources
import app.mobility.mapper.DurationUnit
import app.payment.Rate
import app.payment.Tariff
import app.presentation.TariffPresentationModel.BaseTariffPresentationModel
import app.resources.first.R
import date.format.CurrencyFormatter
import date.format.DurationFormatter

class TariffPresentationMapper(
    private val resources: Resources,
    private val currencyFormatter: CurrencyFormatter,
    private val timeFormatter: DurationFormatter
) {

    enum class TariffLineStyle {
        SINGLE_LINE, MULTILINE
    }

    private fun appendRate(
        builder: StringBuilder,
        rate: Rate,
        currencyCode: String,
        tariffLineStyle: TariffLineStyle
    ) {
        builder.append(
            prefix(tariffLineStyle),
            currencyFormatter.formatCurrency(rate.activeAmount, currencyCode),
            "/",
            timeUnitName(rate.unit),
            " "
        )
    }

    private fun appendRateDetails(
        builder: StringBuilder,
        rate: Rate,
        currencyCode: String,
        tariffLineStyle: TariffLineStyle
    ) {
        builder.append(
            when (rate.isActive) {
                true -> "("
                false -> ""
            },
            prefix(tariffLineStyle),
            currencyFormatter.formatCurrency(rate.pausedAmount, currencyCode),
            "/",
            timeUnitName(rate.unit),
            " ",
            resources.getString(R.string.tariff_paused),
            when (rate.isActive) {
                true -> ")"
                false -> ""
            }
        )
    }

    private fun appendRateParts(
        builder: StringBuilder,
        rate: Rate,
        isFirst: Boolean,
        tariffLineStyle: TariffLineStyle
    ) {
        // Every rate except the one at index 0 gets a separator before its text.
        if(!isFirst) {
            builder.append(separator(tariffLineStyle))
        }
        builder.append(formatRatePrefix(rate, isFirst))
    }

    private fun formatRate(
        rate: Rate,
        currencyCode: String,
        isFirst: Boolean,
        tariffLineStyle: TariffLineStyle
    ): String {
        val builder = StringBuilder()

        // A rate that is neither active nor paused yields an empty string, with no separator and
        // no label. If that rate is at index 0, the next rate still starts with a separator,
        // because only index 0 counts as first.
        if (rate.isActive || rate.isPaused) {
            appendRateParts(builder, rate, isFirst, tariffLineStyle)
        }

        if (rate.isActive) {
            appendRate(builder, rate, currencyCode, tariffLineStyle)
        }

        when {
            // A paused rate always shows its paused amount and unit followed by the paused text.
            // When the rate is also active, that part comes after the active amount and is wrapped
            // in parentheses, giving: label, active/unit, space, "(", paused/unit, space, paused
            // text, ")". A paused-only rate has no parentheses.
            rate.isPaused -> appendRateDetails(builder, rate, currencyCode, tariffLineStyle)
            !rate.isPaused && rate.isActive -> {
                builder.append(resources.getString(R.string.tariff_active_only))
            }
        }

        return builder.toString()
    }

    /**
     * The first rate always gets the initial-rate label. Later rates get the after label only when
     * fromSeconds is above zero and otherwise get no label at all.
     */
    private fun formatRatePrefix(rate: Rate, isFirst: Boolean): String {
        return if(isFirst) {
            StringBuilder().append(resources.getString(R.string.tariff_initial_rate), ":", " ").toString()
        } else {
            return (if (rate.fromSeconds > 0) {
                // Each space in the formatted duration becomes " #". Together with the "#"
                // appended before it, every word of the duration ends up preceded by "#".
                val time = timeFormatter.formatSeconds(rate.fromSeconds, DurationFormatter.UnitSize.MEDIUM).replace(" ", " #")
                StringBuilder().append(
                    resources.getString(R.string.tariff_after),
                    " ",
                    "#",
                    time,
                    ":",
                    " "
                ).toString()
            } else {
                ""
            })
        }
    }

    private fun separator(tariffLineStyle: TariffLineStyle): String {
        return when (tariffLineStyle) {
            TariffLineStyle.SINGLE_LINE -> " + "
            TariffLineStyle.MULTILINE -> "\n"
        }
    }

    private fun prefix(tariffLineStyle: TariffLineStyle): String {
        return when (tariffLineStyle) {
            TariffLineStyle.SINGLE_LINE -> ""
            TariffLineStyle.MULTILINE -> "#"
        }
    }

    private fun formatTariff(tariff: Tariff, tariffLineStyle: TariffLineStyle): String {
        val builder = StringBuilder()
        // The index alone decides which rate is first, and an empty rates list gives an empty
        // string.
        tariff.rates.forEachIndexed { index, rate ->
            builder.append(formatRate(rate, tariff.currency, index == 0, tariffLineStyle))
        }
        return builder.toString()
    }

    private fun timeUnitName(unit: DurationUnit): String {
        return when (unit) {
            // UNKNOWN prints nothing, so the amount is followed by "/" with no unit.
            DurationUnit.UNKNOWN -> ""
            DurationUnit.MINUTES -> resources.getString(R.string.time_unit_minutes_medium)
            DurationUnit.SECONDS -> resources.getString(R.string.time_unit_seconds_medium)
            DurationUnit.HOURS -> resources.getString(R.string.time_unit_hours_medium)
            DurationUnit.DAYS -> resources.getString(R.string.time_unit_days_medium)
        }
    }

    /**
     * The text is built twice, once per style, so each rate is formatted two times. The unlock fee
     * is formatted even when unlockFeePresent is false.
     */
    fun toTariffModel(tariff: Tariff): BaseTariffPresentationModel {
        return with(tariff) {
            BaseTariffPresentationModel(
                unlockFee = currencyFormatter.formatCurrency(unlockFee, currency),
                hasUnlockFee = unlockFeePresent,
                tariffMultiline = formatTariff(tariff, TariffLineStyle.MULTILINE),
                tariffSingleLine = formatTariff(tariff, TariffLineStyle.SINGLE_LINE)
            )
        }
    }
}
