/*
 * Exposes drawable resource ids as Int values; loading and tinting the icons is left to callers.
 */
package app.createbooking.resources

import seat.code.galnotec.R

/** Icons of the create-booking dialogs. */
object BookingPreparationComposerPresenter {
    val iconSuccess = R.drawable.success_icon
    val iconWarning = R.drawable.ic_dialog_warning
    val iconError = R.drawable.ic_dialog_error
}
