/*
 * Three voucher types; valueOf throws on any other name string.
 */
package app.voucher

enum class VoucherType {
    AMOUNT,
    PERCENT,
    UNKNOWN
}
