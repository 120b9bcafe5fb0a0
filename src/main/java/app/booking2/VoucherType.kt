/*
 * Voucher discount kinds held by VoucherDiscount: AMOUNT, PERCENT or UNKNOWN.
 */
package app.booking2

enum class VoucherType {
    AMOUNT,
    PERCENT,
    UNKNOWN
}
