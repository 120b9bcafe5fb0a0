/*
 * Pairs a pass name with a discount number, which Booking exposes as passDiscount.
 */
package app.booking2

data class PassDiscount(
    val passName: String,
    val discount: Double
) {
    override fun toString(): String {
        return "PassDiscount(passName=$passName, discount=$discount)"
    }
}
