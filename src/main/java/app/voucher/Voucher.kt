/*
 * Pairs a voucher code with its VoucherType and a String value.
 */
package app.voucher

data class Voucher(
    val code: String,
    val type: VoucherType,
    val value: String,
)
