/*
 * Immutable record of a bought pass: its validity window, trip limits, before and after tariff
 * prices and fractions, trips done and currency.
 */
package app.payment

import java.util.Date

data class PurchasedPass(val id: String,
                         val name: String,
                         val validityPeriodStartsOn: Date?,
                         val validityPeriodDuration: Int,
                         val validityPeriodMaximumTrips: Int?,
                         val tariffSwitchesAfter: Int?,
                         val maximumDailyTrips: Int?,
                         val tariffBeforePrice: Double,
                         val tariffBeforeFraction: Int,
                         val tariffAfterPrice: Double?,
                         val tariffAfterFraction: Int?,
                         val tripsDone: Int,
                         val currencyCode: String,
                         val renewable: Boolean) {

    /**
     * Prefers the daily cap and falls back to validityPeriodMaximumTrips only when
     * maximumDailyTrips is null, so both null gives null.
     */
    val effectiveMaximumTrips = maximumDailyTrips ?: validityPeriodMaximumTrips

}
