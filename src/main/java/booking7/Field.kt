/*
 * Describes a booking field by name, with editable and required flags.
 */
package booking7

data class Field(
  val name: BookingFieldName,
  val isEditable: Boolean,
  val isRequired: Boolean
)
