/*
 * Holds a booking's cost breakdown: billed active and paused seconds, per-time rates, currency,
 * total, credits, cash and optional discounts. Booking reads these fields and prefers
 * activeSeconds and pausedSeconds over its own raw durations.
 */
package app.booking2

data class Cost(
    val activeSeconds: Long,
    val pausedSeconds: Long,
    val perActiveTime: Double,
    val perPausedTime: Double,
    val currency: String,
    val totalAmount: Double,
    val voucherDiscount: VoucherDiscount?,
    val passDiscount: PassDiscount?,
    val redeemedCredits: Double,
    val chargedCashAmount: Double
) {
    override fun toString(): String {
        return "Cost(activeSeconds=$activeSeconds, pausedSeconds=$pausedSeconds, perActiveTime=$perActiveTime, perPausedTime=$perPausedTime, currency=$currency, totalAmount=$totalAmount, voucherDiscount=$voucherDiscount, passDiscount=$passDiscount, redeemedCredits=$redeemedCredits, chargedCashAmount=$chargedCashAmount)"
    }
}
