/*
 * Wraps a shift id as a complete drop-off command with the default action type.
 */
@file:JvmName("ShiftCompleteDropOffActionApiModelKt")

package seat.code.galnotec.api.shift.model

private const val DROP_OFF = "DROP_OFF"

fun getShiftCompleteDropOffAction(shiftId: String) =
    ShiftCompleteDropOffActionApiModel().apply { id = shiftId }
