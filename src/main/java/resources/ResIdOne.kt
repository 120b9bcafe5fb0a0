package resources

import seat.code.galnotec.R

/** Layout of the booking dates widget. */
object ResIdOne {
    val resourceId = R.layout.booking_dates_widget
}
