/*
 * Seven data-free singleton statuses; sealed, so an exhaustive when must list each one.
 */
package app.voucher

sealed class Status {
    object StatusFirst : Status()
    object StatusSecond : Status()
    object StatusThird : Status()
    object StatusFourth : Status()
    object StatusFifth : Status()
    object StatusSixth : Status()
    object StatusSeventh : Status()
}
