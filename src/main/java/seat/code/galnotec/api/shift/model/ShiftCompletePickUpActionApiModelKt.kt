/*
 * Wraps a shift id as a complete pick-up command with the default action type.
 */
@file:JvmName("ShiftCompletePickUpActionApiModelKt")

package seat.code.galnotec.api.shift.model

private const val PICK_UP = "PICK_UP"

fun getShiftCompletePickUpAction(shiftId: String) = ShiftCompletePickUpActionApiModel().apply { id = shiftId }
