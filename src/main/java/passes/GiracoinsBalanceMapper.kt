/*
 * Turns a GiracoinsBalance into a VoucherAmount. It keeps the amount and formats the expiration
 * date as a short date, and a missing date stays null.
 */
package passes

import app.payment.GiracoinsBalance
import app.presentation.VoucherAmount
import date.format.DateFormatter

class GiracoinsBalanceMapper(
    private val dateFormatter: DateFormatter
) {
    fun toBalanceModel(giracoinsBalance: GiracoinsBalance): VoucherAmount {
        val expirationDate = giracoinsBalance.expirationDate?.let { dateFormatter.formatShortDate(it) }
        return VoucherAmount(giracoinsBalance.amount, expirationDate)
    }
}
