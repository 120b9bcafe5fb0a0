/*
 * Closed set of seven data-free singleton kinds, usable in an exhaustive when.
 */
package app.voucher

sealed class Kind {
    object KindFirst : Kind()
    object KindSecond : Kind()
    object KindThird : Kind()
    object KindFourth : Kind()
    object KindFifth : Kind()
    object KindSixth : Kind()
    object KindSeventh : Kind()
}
