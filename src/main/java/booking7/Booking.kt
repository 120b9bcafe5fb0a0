/*
 * Holds a booking's optional reservation window and its fields, and looks up a field by name.
 */
package booking7

import java.util.Date

data class Booking (
  val id: String,
  val reservationStart: Date?,
  val reservationEnd: Date?,
  val fields: List<Field>
) {

  val hasFields = fields.isNotEmpty()

  fun findField(fieldName: BookingFieldName): Field? {
    return fields.find { it.name == fieldName }
  }

}
