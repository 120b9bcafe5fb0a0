/*
 * Holds a tariff's rates and fees, and at construction derives the unlock fee and a flag from the
 * first rate.
 */
package app.payment

data class Tariff(
    val name: String,
    val currency: String,
    val rates: List<Rate>,
    val fees: List<Fee>
) {
    val unlockFee: Double
    val unlockFeePresent: Boolean
    val firstRateFlag: Boolean

    init {
        // With no fee named as the unlock fee, this gives 0.0, so unlockFeePresent is false.
        unlockFee = fees
            .find { it.name == FeeType.UNLOCK_FEE.value }?.amount ?: 0.0
        unlockFeePresent = unlockFee > 0.0
        firstRateFlag = rates.firstOrNull()?.isActive ?: false
    }
}
