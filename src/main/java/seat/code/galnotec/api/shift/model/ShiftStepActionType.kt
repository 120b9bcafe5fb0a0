/*
 * Kinds of step action, with UNKNOWN as the action model's default.
 */
package seat.code.galnotec.api.shift.model

enum class ShiftStepActionType {
    PICK_UP, DROP_OFF, UNKNOWN
}
