/*
 * Holds a stop's name and address, and compares stops by both fields.
 */
package app.booking14

data class StopStation(
    val name: String,
    val address: String,
)
