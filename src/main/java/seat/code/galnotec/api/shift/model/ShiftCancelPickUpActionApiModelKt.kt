/*
 * Wraps a shift id as a cancel pick-up command with the default action type.
 */
@file:JvmName("ShiftCancelPickUpActionApiModelKt")

package seat.code.galnotec.api.shift.model

private const val PICK_UP = "PICK_UP"

fun getShiftCancelPickUpAction(shiftId: String) = ShiftCancelPickUpActionApiModel().apply { id = shiftId }
