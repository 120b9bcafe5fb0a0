/*
 * Describes a pass the caller has bought, decoded from a JSON:API "passes" resource. It adds the
 * uses relationship as linked bookings and flattens tariff and validity values through getters, as
 * the catalogue model does.
 */
package seat.code.galnotec.api.passes.model

import java.util.Date
import com.squareup.moshi.Json
import moe.banana.jsonapi2.HasMany
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import seat.code.galnotec.api.booking.model.BookingApiModel

@JsonApi(type = "passes")
class PassPurchasedOrderApiModel (
    @Json(name = "name") val name: String = "",
    @Json(name = "validityPeriod") val validityPeriod: ValidityPeriod = ValidityPeriod(),
    @field:Json(name = "tariffSwitchesAfter") val tariffSwitchesAfterInMinutes: Int? = null,
    @Json(name = "maximumDailyTrips") val maximumDailyTrips: Int? = null,

    @Json(name = "tariffBefore") val tariffBefore: Tariff = Tariff(),
    
    @Json(name = "tariffAfter") val tariffAfter: Tariff? = null,
    @field:Json(name = "currency") val currencyCode: String = "",
    @Json(name = "renewable") val renewable: Boolean = false,
    @field:Json(name = "uses") val tripsDone: HasMany<BookingApiModel>? = null
) : Resource () {
    
    /**
     * Counts linked bookings: three uses give 3, and a missing relationship gives 0 instead of
     * null.
     */
    val tripsDoneCount: Int get() = tripsDone?.size() ?: 0
    val validityPeriodDuration: Int get() = validityPeriod.duration
    val validityPeriodMaximumTrips: Int? get() = validityPeriod.maximumTrips
    val validityPeriodStartsOn: Date? get() = validityPeriod.startsOn
    val tariffAfterFraction: Int? get() = tariffAfter?.fraction
    val tariffAfterPrice: Double? get() = tariffAfter?.price
    val tariffBeforeFraction: Int get() = tariffBefore.fraction
    val tariffBeforePrice: Double get() = tariffBefore.price
    
}
