/*
 * Holds a stop's id and name; data class equality compares both.
 */
package app.booking10

data class Stop(
    val id: String,
    val name: String,
)
