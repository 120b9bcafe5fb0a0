package seat.code.galnotec.api.cost.model

import lf.e_2

import ol.g_2
import ol.p_2

/**
 * Field names differ from JSON keys: "redeemedGiracoins" fills redeemedCredits, "voucher" and
 * "pass" fill voucherCost and passCost. Missing numbers default to zero and currency to an empty
 * string, so zero cannot be told apart from absent.
 */
@g_2(type = "costs")
data class CostApiModel(
    @field:e_2(name = "durationActiveSeconds") val durationActiveSeconds: Long = 0,
    @field:e_2(name = "durationPauseSeconds") val durationPauseSeconds: Long = 0,
    @field:e_2(name = "perActiveTime") val perActiveTime: Double = 0.0,
    @field:e_2(name = "perPausedTime") val perPausedTime: Double = 0.0,
    @field:e_2(name = "pricePerMinuteActive") val pricePerMinuteActive: Double = 0.0,
    @field:e_2(name = "pricePerMinutePause") val pricePerMinutePause: Double = 0.0,
    @field:e_2(name = "totalAmount") val totalAmount: Double = 0.0,
    @field:e_2(name = "currency") val currency: String = "",
    @field:e_2(name = "voucher") val voucherCost: VoucherCostApiModel? = null,
    @field:e_2(name = "pass") val passCost: PassCostApiModel? = null,
    @field:e_2(name = "redeemedGiracoins") val redeemedCredits: Double = 0.0,
    @field:e_2(name = "chargedCashAmount") val chargedCashAmount: Double = 0.0
) : p_2()
