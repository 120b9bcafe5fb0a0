/*
 * The kinds of voucher, where UNKNOWN makes a Voucher invalid.
 */
package app.payment

enum class VoucherType {
    AMOUNT, PERCENT,
    UNKNOWN
}
