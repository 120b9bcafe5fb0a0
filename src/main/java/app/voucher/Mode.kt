/*
 * Three singleton modes forming a closed set with no data.
 */
package app.voucher

sealed class Mode {
    object ModeFirst : Mode()
    object ModeSecond : Mode()
    object ModeThird : Mode()
}
