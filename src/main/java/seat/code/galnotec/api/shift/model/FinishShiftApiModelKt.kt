/*
 * Wraps a shift id as a finish-shift command resource.
 */
@file:JvmName("FinishShiftApiModelKt")

package seat.code.galnotec.api.shift.model

fun finishShift(shiftId: String) = FinishShiftApiModel().apply { id = shiftId }
