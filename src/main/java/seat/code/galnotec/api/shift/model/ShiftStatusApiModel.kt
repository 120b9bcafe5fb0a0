/*
 * Shift states as read from the API; UNKNOWN is ShiftApiModel's default status.
 */
package seat.code.galnotec.api.shift.model

enum class ShiftStatusApiModel {
    ACTIVATED,
    PAUSED,
    FINISHED,
    UNKNOWN
}
