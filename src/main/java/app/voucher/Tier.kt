/*
 * Sealed tier with one singleton, so exhaustive when needs one branch.
 */
package app.voucher

sealed class Tier {
    object TierFirst : Tier()
}
