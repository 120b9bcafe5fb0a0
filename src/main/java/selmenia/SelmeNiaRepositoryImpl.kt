/*
 * Turns BookingApi calls into Result values so callers never see the API's exceptions. Each method
 * runs its call inside try: on success the lookup maps the response with toBookingWithVehicle and
 * cancel returns Unit. On any Throwable it logs the error and returns a failure holding a None
 * state.
 */
package selmenia

import app.booking.car.BookingCarState
import app.booking.car.BookingOverviewState
import app.rental.BookingWithCar
import app.booking.vehicle.toBookingWithVehicle
import logging.Logger
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.booking.BookingApi

class SelmeNiaRepositoryImpl(private val api: BookingApi) : SelmeNiaRepository {

    override fun getBookingWithCar(bookingId: String): Result<BookingOverviewState, BookingWithCar> = try {
        val bookingWithVehicleProto = api.getBookingWithVehicle(bookingId)
        ResultFactory.success(bookingWithVehicleProto.toBookingWithVehicle())
    } catch (throwable: Throwable) {
        // The value ErrorLogger.log returns is put into the Logger message, so the failure is
        // recorded through both loggers.
        val error = ErrorLogger.log(throwable)
        Logger.error("Error getting BookingWithCar: $error")
        ResultFactory.failure(BookingOverviewState.None)
    }

    override fun cancel(bookingId: String): Result<BookingCarState, Unit> = try {
        api.cancel(bookingId)
        ResultFactory.success(Unit)
    } catch (throwable: Throwable) {
        // Cancel records failures only through ErrorLogger, without the Logger line the lookup
        // adds.
        ErrorLogger.log(throwable)
        ResultFactory.failure(BookingCarState.None)
    }
}
