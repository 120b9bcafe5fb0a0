package app.booking7

import app.booking11.BookingRelatedError
import app.booking11.BookingWithMotorcycle
import app.booking11.PauseBookingError
import app.booking11.ResumeBookingError
import app.mappers.BookingMappers
import seat.code.galnotec.api.booking.BookingApi

/**
 * Implementation of the BookingControl interface.
 *
 * This class is responsible for communicating with the backend through the
 * BookingApi to manage bookings.
 *
 * Returns the results as a [e1.a_2].
 */
class BookingControlImpl(
    private val bookingApi: BookingApi
) : BookingControl {

    /**
     * Retrieves detailed information about a booking based on its [bookingId].
     *
     * @param bookingId The ID of the booking to retrieve.
     * @return A result containing [BookingWithMotorcycle] or failure result.
     */
    override fun getBookingWithVehicle(
        bookingId: String
    ): e1.a_2<BookingRelatedError, BookingWithMotorcycle> =
        try {
            // The mapper runs inside the try, so a mapping failure is also reported as Generic.
            e1.b_2.b(
                BookingMappers.bookingWithMotorcycleDtoToBookingWithMotorcycle(
                    bookingApi.getBookingWithVehicle(bookingId)
                )
            )
        } catch (e: Throwable) {
            // Any Throwable, including mapping errors, collapses to BookingRelatedError.Generic;
            // the converted error is only logged.
            val error = e1.h_2.a(e)
            ub0.a_2.a.c("Error getting BookingWithMotorcycle: $error")
            e1.b_2.a(BookingRelatedError.Generic)
        }


    /**
     * Requests to pause a booking.
     *
     * @param bookingId The unique identifier of the booking to pause.
     * @return A [e1.a_2] indicating the success or failure of the pause operation.
     */
    override fun pause(
        bookingId: String
    ): e1.a_2<PauseBookingError, Unit> = try {
        // Success is returned only when the API call completes without throwing.
        bookingApi.pause(bookingId)
        e1.b_2.b(Unit)
    } catch (e: Throwable) {
        // Unlike getBookingWithVehicle, the converted error is mapped to a specific
        // PauseBookingError instead of a single generic value.
        val error = e1.h_2.a(e)
        ub0.a_2.a.c("Error pause Booking :$error")
        e1.b_2.a(BookingMappers.toPauseBookingError(error))
    }

    /**
     * Requests to resume a previously paused booking.
     *
     * @param bookingId The unique identifier of the booking to resume.
     * @return A [e1.a_2] indicating the success or failure of the resume operation.
     */
    override fun resume(
        bookingId: String
    ): e1.a_2<ResumeBookingError, Unit> = try {
        bookingApi.resume(bookingId)
        e1.b_2.b(Unit)
    } catch (e: Throwable) {
        // The converted error is mapped to a specific ResumeBookingError, so callers can tell
        // failure kinds apart.
        val error = e1.h_2.a(e)
        ub0.a_2.a.c("Error resuming Booking :$error")
        e1.b_2.a(BookingMappers.toResumeBookingError(error))
    }


}
