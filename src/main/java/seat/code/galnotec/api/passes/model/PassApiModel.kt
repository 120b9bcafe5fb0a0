package seat.code.galnotec.api.passes.model

import java.util.Date
import lf.e_2
import ol.g_2
import ol.p_2

/**
 * Every field has a default, so a missing attribute yields an empty or zero value instead of
 * failing.
 */
@g_2(type = "passes")
class PassApiModel(
    @e_2(name = "name") val name: String = "",
    @e_2(name = "status") val status: Status = Status.INACTIVE,
    @e_2(name = "purchasable") val purchasable: Purchasable = Purchasable(),
    @e_2(name = "validityPeriod") val validityPeriod: ValidityPeriod = ValidityPeriod(),
    @e_2(name = "price") val price: Double = 0.0,
    @e_2(name = "highlighted") val highlighted: Boolean = false,
    @e_2(name = "displayOrder") val displayOrder: Int = 1,
    @e_2(name = "tariffSwitchesAfter") val tariffSwitchesAfterInMinutes: Int? = null,
    @e_2(name = "maximumDailyTrips") val maximumDailyTrips: Int? = null,
    @e_2(name = "tariffBefore") val tariffBefore: Tariff = Tariff(),
    @e_2(name = "tariffAfter") val tariffAfter: Tariff? = null,
    @e_2(name = "currency") val currencyCode: String = "",
    @e_2(name = "renewable") val renewable: Boolean = false
) : p_2 () {
    
    /**
     * The flat getters below read nested objects; the tariffAfter ones return null when no second
     * tariff is sent.
     */
    val tariffBeforePrice: Double
        get() = tariffBefore.price
    
    val tariffBeforeFraction: Int
        get() = tariffBefore.fraction
    
    val tariffAfterPrice: Double?
        get() = tariffAfter?.price
    
    val tariffAfterFraction: Int?
        get() = tariffAfter?.fraction
    
    val validityPeriodDuration: Int 
        get() = validityPeriod.duration
    
    val validityPeriodMaximumTrips: Int? 
        get() = validityPeriod.maximumTrips

    /**
     * Date defaults come from Date() at build time, so a missing date reads as the moment of
     * parsing.
     */
    val validityPeriodStartsOn: Date 
        get() = validityPeriod.startsOn
    
    val purchasableStart: Date 
        get() = purchasable.start
    
    val purchasableEnd: Date 
        get() = purchasable.end
    
}
