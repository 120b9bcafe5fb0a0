/*
 * Plain value type holding a pass's id and name.
 */
package app.payment

data class SelectedPass(
    val id: String,
    val name: String
)
