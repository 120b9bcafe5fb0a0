/*
 * Holds a voucher's code, type, value and optional currency code, without expiry.
 */
package app.payment

data class SelectedVoucher(
    val code: String,
    val voucherType: VoucherType,
    val value: String,
    val currencyCode: String?
)
