/*
 * Converts the booking API model into the motorcycle booking. It also turns failed pause and
 * resume commands into the state the trip is left in, decided only by whether the failure is an
 * ApiException2.
 */
package app.mappers

import app.booking11.ReturnResult
import app.booking11.UnlockResult
import app.error2.ApiException2
import booking6.toBookingDetails
import booking8.BookingWithMotorcycle
import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel

/** The motorcycle trip's booking mappings: the booking with its motorcycle, and the failures of its commands. */
object BookingMappers {
    /**
     * Only wraps the toBookingDetails extension, so the field mapping lives there.
     */
    fun bookingWithMotorcycleDtoToBookingWithMotorcycle(dto: BookingWithVehicleApiModel): BookingWithMotorcycle = dto.toBookingDetails()

    /** A pause that the backend refused (it answered with an error) is Returned; any other failure NotReturned. */
    fun toPauseBookingError(error: Throwable): ReturnResult =
        if (error is ApiException2) ReturnResult.Returned else ReturnResult.NotReturned

    /** A resume that the backend refused is Locked; any other failure Pending. */
    fun toResumeBookingError(error: Throwable): UnlockResult =
        if (error is ApiException2) UnlockResult.Locked else UnlockResult.Pending
}
