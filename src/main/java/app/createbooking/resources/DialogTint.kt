/*
 * Holds color resource ids, not colors; they must be resolved through a Context.
 */
package app.createbooking.resources

import seat.code.galnotec.R

/** Icon tints of the create-booking dialogs. */
object DialogTint {
    val success = R.color.success_color
    val warning = R.color.create_booking_warning
}
