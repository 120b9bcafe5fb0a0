/*
 * Exposes the create-booking layout's resource id as an Int for inflation.
 */
package app.createbooking.resources

import seat.code.galnotec.R

/** Layout of the create-booking screen. */
object CarComposerPresenter {
    val fragmentCreateBooking = R.layout.fragment_create_booking
}
