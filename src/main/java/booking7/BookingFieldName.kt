/*
 * Names the two booking fields: reservation start and reservation end.
 */
package booking7

enum class BookingFieldName {
  RESERVATION_START,
  RESERVATION_END
}
