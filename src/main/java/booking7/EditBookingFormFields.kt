/*
 * Pairs reservation start and end dates with their raw date and time texts, and yields null for a
 * date whose two texts are both blank.
 */
package booking7

import java.util.Date

data class EditBookingFormFields (
  val reservationStart: Date,
  val reservationEnd: Date,
  val reservationStartDateField: String,
  val reservationStartTimeField: String,
  val reservationEndDateField: String,
  val reservationEndTimeField: String
) {
  /**
   * A start counts as set when either its date text or its time text is non-blank.
   */
  val reservationStartIfValid = if (
    reservationStartDateField.isBlank() && reservationStartTimeField.isBlank()) {
        null
    } else {
        reservationStart
    }
  val reservationEndIfValid = if (
      reservationEndDateField.isBlank() && reservationEndTimeField.isBlank()) {
        null
    } else {
        reservationEnd
    }
}
