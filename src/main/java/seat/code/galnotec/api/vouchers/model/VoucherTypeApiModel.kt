/*
 * Voucher kinds for the type field; UNKNOWN is VoucherApiModel's default.
 */
package seat.code.galnotec.api.vouchers.model

enum class VoucherTypeApiModel {
    AMOUNT,
    PERCENT,
    UNKNOWN
}
