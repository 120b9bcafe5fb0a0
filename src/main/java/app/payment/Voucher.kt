/*
 * Voucher data that counts as valid only with a known type and non-blank code and value.
 */
package app.payment

import java.util.Date

data class Voucher(
    val code: String,
    val type: VoucherType,
    val value: String,
    val expirationDate: Date?,
    val currencyCode: String?,
) {
    val isValid: Boolean
        get() = type != VoucherType.UNKNOWN && code.isNotBlank() && value.isNotBlank()
}
