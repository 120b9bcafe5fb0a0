/*
 * Moshi-mapped data for one action taken at a shift step, where every property has a default
 * value.
 */
package seat.code.galnotec.api.shift.model

import java.util.Date

import com.squareup.moshi.Json

/**
 * The JSON key seats fills passengers, type starts as UNKNOWN, and both dates stay null unless
 * given.
 */
data class ShiftStepActionApiModel(
    @field:Json(name = "type")
    val type: ShiftStepActionType = ShiftStepActionType.UNKNOWN,
    @field:Json(name = "bookingId")
    val bookingId: String = "",
    @field:Json(name = "referenceId")
    val referenceId: String = "",
    @field:Json(name = "completedOn")
    val completedOn: Date? = null,
    @field:Json(name = "seats")
    val passengers: Int = 0,
    @field:Json(name = "targetTime")
    val targetTime: Date? = null
)
