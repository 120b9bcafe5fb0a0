/*
 * Holds a pass's id and name; equality compares both fields.
 */
package app.voucher

data class SelectedPass(
    val id: String,
    val name: String,
)
