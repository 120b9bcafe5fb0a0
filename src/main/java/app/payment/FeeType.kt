/*
 * Maps each fee type to its string value; only UNLOCK_FEE exists.
 */
package app.payment

enum class FeeType(val value: String) {
    UNLOCK_FEE("unlock_fee"),
}
