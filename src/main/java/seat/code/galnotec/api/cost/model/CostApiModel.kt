/*
 * Holds the price breakdown of a JSON:API "costs" resource as plain values, with zero, an empty
 * currency or null as defaults. The nested voucher and pass objects are parsed into the two
 * smaller cost classes and stay null when absent.
 */
package seat.code.galnotec.api.cost.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/**
 * Three Kotlin names differ from their JSON keys (voucher, pass and redeemedGiracoins), so
 * renaming a property must keep its annotation.
 */
@JsonApi(type = "costs")
data class CostApiModel(
    @field:Json(name = "durationActiveSeconds") val durationActiveSeconds: Long = 0,
    @field:Json(name = "durationPauseSeconds") val durationPauseSeconds: Long = 0,
    @field:Json(name = "perActiveTime") val perActiveTime: Double = 0.0,
    @field:Json(name = "perPausedTime") val perPausedTime: Double = 0.0,
    @field:Json(name = "pricePerMinuteActive") val pricePerMinuteActive: Double = 0.0,
    @field:Json(name = "pricePerMinutePause") val pricePerMinutePause: Double = 0.0,
    @field:Json(name = "totalAmount") val totalAmount: Double = 0.0,
    @field:Json(name = "currency") val currency: String = "",
    @field:Json(name = "voucher") val voucherCost: VoucherCostApiModel? = null,
    @field:Json(name = "pass") val passCost: PassCostApiModel? = null,
    @field:Json(name = "redeemedGiracoins") val redeemedCredits: Double = 0.0,
    @field:Json(name = "chargedCashAmount") val chargedCashAmount: Double = 0.0
) : Resource()
