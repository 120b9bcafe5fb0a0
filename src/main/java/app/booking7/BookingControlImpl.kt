package app.booking7

import app.booking11.ParkingState
import app.booking11.ReturnResult
import app.booking11.UnlockResult
import booking8.BookingWithMotorcycle
import logging.Logger
import result.Result
import result.failure
import result.success
import result.unwrap
import app.mappers.BookingMappers
import seat.code.galnotec.api.booking.BookingApi

/**
 * Implementation of the BookingControl interface.
 *
 * This class is responsible for communicating with the backend through the
 * BookingApi to manage bookings.
 *
 * Returns the results as a [Result].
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
    ): Result<ParkingState, BookingWithMotorcycle> =
        try {
            // The mapper runs inside the try, so a mapping failure is also reported as Generic.
            success(
                BookingMappers.bookingWithMotorcycleDtoToBookingWithMotorcycle(
                    bookingApi.getBookingWithVehicle(bookingId)
                )
            )
        } catch (e: Throwable) {
            // Any Throwable, including mapping errors, collapses to ParkingState.Parked;
            // the converted error is only logged.
            val error = e.unwrap()
            Logger.error("Error getting BookingWithMotorcycle: $error")
            failure(ParkingState.Parked)
        }


    /**
     * Requests to pause a booking.
     *
     * @param bookingId The unique identifier of the booking to pause.
     * @return A [Result] indicating the success or failure of the pause operation.
     */
    override fun pause(
        bookingId: String
    ): Result<ReturnResult, Unit> = try {
        // Success is returned only when the API call completes without throwing.
        bookingApi.pause(bookingId)
        success(Unit)
    } catch (e: Throwable) {
        // Unlike getBookingWithVehicle, the converted error is mapped to a specific
        // ReturnResult instead of a single generic value.
        val error = e.unwrap()
        Logger.error("Error pause Booking :$error")
        failure(BookingMappers.toPauseBookingError(error))
    }

    /**
     * Requests to resume a previously paused booking.
     *
     * @param bookingId The unique identifier of the booking to resume.
     * @return A [Result] indicating the success or failure of the resume operation.
     */
    override fun resume(
        bookingId: String
    ): Result<UnlockResult, Unit> = try {
        bookingApi.resume(bookingId)
        success(Unit)
    } catch (e: Throwable) {
        // The converted error is mapped to a specific UnlockResult, so callers can tell
        // failure kinds apart.
        val error = e.unwrap()
        Logger.error("Error resuming Booking :$error")
        failure(BookingMappers.toResumeBookingError(error))
    }


}
