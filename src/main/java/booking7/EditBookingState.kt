/*
 * Models the edit-booking state, which here has only an idle case.
 */
package booking7

sealed class EditBookingState {

  object Idle : EditBookingState()

}
