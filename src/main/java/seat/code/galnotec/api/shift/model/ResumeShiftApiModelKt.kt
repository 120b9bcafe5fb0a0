/*
 * Wraps a shift id as a resume-shift command resource.
 */
@file:JvmName("ResumeShiftApiModelKt")

package seat.code.galnotec.api.shift.model

fun resumeShift(shiftId: String) = ResumeShiftApiModel().apply { id = shiftId }
