package seat.code.galnotec.api.passes.model

import java.util.Date
import lf.e_2
import ol.g_2
import ol.p_2
import seat.code.galnotec.api.booking.model.BookingApiModel

/**
 * Shares the "passes" type with PassApiModel, but keeps only purchase-side fields plus the trips
 * already used.
 */
@g_2(type = "passes")
class PassPurchasedOrderApiModel (
    @e_2(name = "name") val name: String = "",
    @e_2(name = "validityPeriod") val validityPeriod: ValidityPeriod = ValidityPeriod(),
    @e_2(name = "tariffSwitchesAfter") val tariffSwitchesAfterInMinutes: Int? = null,
    @e_2(name = "maximumDailyTrips") val maximumDailyTrips: Int? = null,

    @e_2(name = "tariffBefore") val tariffBefore: Tariff = Tariff(),
    
    @e_2(name = "tariffAfter") val tariffAfter: Tariff? = null,
    @e_2(name = "currency") val currencyCode: String = "",
    @e_2(name = "renewable") val renewable: Boolean = false,
    @e_2(name = "uses") val tripsDone: ol.e_2<BookingApiModel>? = null
) : p_2 () {
    
    /**
     * Counts used trips; with no "uses" relation it gives 0, never null.
     */
    val tripsDoneCount: Int get() = tripsDone?.size() ?: 0
    val validityPeriodDuration: Int get() = validityPeriod.duration
    val validityPeriodMaximumTrips: Int? get() = validityPeriod.maximumTrips
    val validityPeriodStartsOn: Date get() = validityPeriod.startsOn
    /**
     * Null when the pass has one tariff only.
     */
    val tariffAfterFraction: Int? get() = tariffAfter?.fraction
    val tariffAfterPrice: Double? get() = tariffAfter?.price
    val tariffBeforeFraction: Int get() = tariffBefore.fraction
    val tariffBeforePrice: Double get() = tariffBefore.price
    
}
