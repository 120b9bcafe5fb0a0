/*
 * Describes one catalogue pass decoded from a JSON:API "passes" resource. Absent attributes take
 * defaults, and read-only getters flatten the nested tariff and validity values.
 */
package seat.code.galnotec.api.passes.model

import java.util.Date
import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "passes")
class PassApiModel(
    @Json(name = "name") val name: String = "",
    @Json(name = "status") val status: Status = Status.INACTIVE,
    @Json(name = "purchasable") val purchasable: Purchasable = Purchasable(),
    @Json(name = "validityPeriod") val validityPeriod: ValidityPeriod = ValidityPeriod(),
    @Json(name = "price") val price: Double = 0.0,
    @Json(name = "highlighted") val highlighted: Boolean = false,
    @Json(name = "displayOrder") val displayOrder: Int = 1,
    @field:Json(name = "tariffSwitchesAfter") val tariffSwitchesAfterInMinutes: Int? = null,
    @Json(name = "maximumDailyTrips") val maximumDailyTrips: Int? = null,
    @Json(name = "tariffBefore") val tariffBefore: Tariff = Tariff(),
    @Json(name = "tariffAfter") val tariffAfter: Tariff? = null,
    @field:Json(name = "currency") val currencyCode: String = "",
    @Json(name = "renewable") val renewable: Boolean = false
) : Resource () {
    
    /**
     * These shortcut getters read the nested objects on every call and cache nothing.
     */
    val tariffBeforePrice: Double
        get() = tariffBefore.price
    
    val tariffBeforeFraction: Int
        get() = tariffBefore.fraction
    
    /**
     * Null when the pass has no tariffAfter, so callers must handle a pass with a single tariff.
     */
    val tariffAfterPrice: Double?
        get() = tariffAfter?.price
    
    val tariffAfterFraction: Int?
        get() = tariffAfter?.fraction
    
    val validityPeriodDuration: Int 
        get() = validityPeriod.duration
    
    val validityPeriodMaximumTrips: Int? 
        get() = validityPeriod.maximumTrips

    /**
     * The purchasable dates default to Date() at build time, so a missing one reads as the moment
     * of parsing; a missing validity start is null.
     */
    val validityPeriodStartsOn: Date? 
        get() = validityPeriod.startsOn
    
    val purchasableStart: Date 
        get() = purchasable.start
    
    val purchasableEnd: Date 
        get() = purchasable.end
    
}
