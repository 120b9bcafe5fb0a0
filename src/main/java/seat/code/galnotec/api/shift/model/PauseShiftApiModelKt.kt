/*
 * Wraps a shift id as a pause-shift command resource.
 */
@file:JvmName("PauseShiftApiModelKt")

package seat.code.galnotec.api.shift.model

fun pauseShift(shiftId: String) = PauseShiftApiModel().apply { id = shiftId }
