/*
 * Represents a pass purchase order decoded as a JSON:API resource of type pass-purchase-order. It
 * carries an embedded pass and a to-many relationship to bookings under the JSON key "uses". Its
 * read-only getters flatten the embedded pass, so callers need not walk the nested objects.
 */
package seat.code.galnotec.api.purchases.model

import java.util.Date

import com.squareup.moshi.Json

import moe.banana.jsonapi2.HasMany
import moe.banana.jsonapi2.JsonApi

import seat.code.galnotec.api.booking.model.BookingApiModel

@JsonApi(type = "pass-purchase-order")
class PassPurchaseOrderApiModel(
    @field:Json(name = "createdOn") val createdOn: Date = Date(),
    @field:Json(name = "orderNumber") val orderNumber: String = "",
    @field:Json(name = "pass") val embeddedPass: EmbeddedPassApiModel = EmbeddedPassApiModel(),
    @field:Json(name = "uses") val tripsDone: HasMany<BookingApiModel>? = null
) : PurchaseOrder() {
    /**
     * A missing uses relationship counts as zero instead of null.
     */
    val tripsDoneCount get() = tripsDone?.size() ?: 0
    val name get() = embeddedPass.name
    val passCurrencyCode get() = embeddedPass.currency
    val passMaximumDailyTrips get() = embeddedPass.maximumDailyTrips
    /**
     * These are null when the pass has no after-tariff, while the before-tariff getters always
     * return a value.
     */
    val passTariffAfterFraction get() = embeddedPass.tariffAfter?.fraction
    val passTariffAfterPrice get() = embeddedPass.tariffAfter?.price
    val passTariffBeforeFraction get() = embeddedPass.tariffBefore.fraction
    val passTariffBeforePrice get() = embeddedPass.tariffBefore.price
    val passTariffSwitchesAfter get() = embeddedPass.tariffSwitchesAfter
    val passValidityPeriodDuration get() = embeddedPass.validityPeriod.duration
    val passValidityPeriodMaximumTrips get() = embeddedPass.validityPeriod.maximumTrips
    /**
     * This can be null, because the start date in ValidityPeriod is optional.
     */
    val passValidityPeriodStartsOn get() = embeddedPass.validityPeriod.startsOn
    val renewable get() = embeddedPass.renewable
}
