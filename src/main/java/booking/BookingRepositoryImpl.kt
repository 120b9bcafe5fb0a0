/*
 * Turns BookingApi calls into Result values so callers never see the API's exceptions. Each method
 * runs its call inside try: on success the lookup maps the response with toBookingSummary and
 * cancel returns Unit. On any Throwable it logs the error and returns a failure holding a None
 * value.
 */
package booking

import app.booking.model2.Booking
import app.booking.model2.ReservationPhase
import app.booking.model2.ReservationStatus
import app.booking.summary.toBookingSummary
import logging.Logger
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.booking.BookingApi

class BookingRepositoryImpl(private val api: BookingApi) : BookingRepository {

    override fun getBookingWithStation(bookingId: String): Result<ReservationPhase, Booking> = try {
        val bookingWithStationProto = api.getBookingWithStation(bookingId)
        ResultFactory.success(bookingWithStationProto.toBookingSummary())
    } catch (throwable: Throwable) {
        // The value ErrorLogger.log returns is put into the Logger message, so the failure is
        // recorded through both loggers.
        val error = ErrorLogger.log(throwable)
        Logger.error("Error getting BookingWithStation: $error")
        ResultFactory.failure(ReservationPhase.None)
    }

    override fun cancel(bookingId: String): Result<ReservationStatus, Unit> = try {
        api.cancel(bookingId)
        ResultFactory.success(Unit)
    } catch (throwable: Throwable) {
        // Cancel records failures only through ErrorLogger, without the Logger line the lookup
        // adds.
        ErrorLogger.log(throwable)
        ResultFactory.failure(ReservationStatus.None)
    }
}
