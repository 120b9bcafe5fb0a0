/*
 * Immutable value holding a formatted day, hour range and day offset.
 */
package app.datetime

data class DateInterval(
  val day: String,
  val hourFrom: String,
  val hourTo: String,
  val plusDays: Int
)
