/*
 * Converts between the API booking models and the app's booking7 types: one function reads a
 * booking and its date fields, and the other builds the update request.
 */
package bookingmapping

import booking7.Booking
import booking7.BookingFieldName
import booking7.Field
import booking7.UpdateBookingParams
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.FieldNameApiModel
import seat.code.galnotec.api.booking.model.UpdateBookingApiModel
import seat.code.galnotec.api.booking.model.getFields

/** The booking with its dates and the edit configuration of each date field; fields of other names are left out. */
fun BookingApiModel.toBooking() = Booking(
    id = id,
    reservationStart = reservationStart,
    reservationEnd = reservationEnd,
    fields = getFields().orEmpty().mapNotNull { field ->
        when (field.name) {
            // A null field list from getFields() counts as empty. This when must stay exhaustive
            // because its value feeds the ?.let that follows it.
            FieldNameApiModel.RESERVATION_START -> BookingFieldName.RESERVATION_START
            FieldNameApiModel.RESERVATION_END -> BookingFieldName.RESERVATION_END
            // UNKNOWN becomes null and mapNotNull drops it, so fields [RESERVATION_START, UNKNOWN]
            // give one Field.
            FieldNameApiModel.UNKNOWN -> null
        }?.let { Field(it, field.editable, field.required) }
    }
)

/** The new dates as epoch milliseconds; a date left null is not sent. */
fun UpdateBookingParams.toUpdateBookingApiModel() =
    UpdateBookingApiModel(reservationStart = reservationStart?.time, reservationEnd = reservationEnd?.time)
