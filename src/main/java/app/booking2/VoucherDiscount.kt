/*
 * Pairs a voucher type with a discount number; Booking reaches it through voucherDiscount.
 */
package app.booking2

data class VoucherDiscount(
    val voucherType: VoucherType,
    val discount: Double
) {
    override fun toString(): String {
        return "VoucherDiscount(voucherType=$voucherType, discount=$discount)"
    }
}
