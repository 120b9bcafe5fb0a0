/*
 * Immutable value holding a fee's name, amount and fromSeconds offset.
 */
package app.payment

data class Fee(
    val name: String,
    val amount: Double,
    val fromSeconds: Long
)
