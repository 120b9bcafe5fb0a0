/*
 * Value type for a stop's display name and address, compared by both.
 */
package booking.model

data class StopStation (val name: String, val address: String)
