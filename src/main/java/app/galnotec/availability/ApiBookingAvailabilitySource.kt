/*
 * Asks the booking API whether a station can be reserved for a given start and end. Success
 * carries only Unit, because completing without an exception is the whole answer. When a non-fatal
 * error is thrown, its ClientError code is mapped to an AvailabilityState, which is returned as
 * the failure value.
 */
package app.galnotec.availability

import app.booking.model.AvailabilityState
import app.booking.model.CheckAvailabilityData
import app.error2.ClientError
import result.Result
import result.asFailure
import arrow.core.nonFatalOrThrow
import result.asSuccess
import logging.Logger
import seat.code.galnotec.api.booking.BookingApi

class ApiBookingAvailabilitySource(
    private val bookingApi: BookingApi
) : BookingAvailabilitySource {
    override fun checkAvailability(checkAvailabilityData: CheckAvailabilityData
    ): Result<AvailabilityState, Unit> {
        try {
            // The response is discarded; only whether the call throws matters.
            bookingApi.checkAvailability(
                reservationStart = checkAvailabilityData.reservationStart,
                reservationEnd = checkAvailabilityData.reservationEnd,
                stationId = checkAvailabilityData.stationId
            )
        } catch (t: Throwable) {
            // nonFatalOrThrow rethrows fatal throwables such as VirtualMachineError, so only
            // non-fatal errors are logged and mapped.
            val error = mapError(t.nonFatalOrThrow())
            Logger.error("Error checking availability ${t.nonFatalOrThrow()}")
            return error.asFailure()
        }
        return Unit.asSuccess()
    }

    private fun mapError(error: Throwable): AvailabilityState {
        // A ClientError with code "232" yields AvailabilityStateLoading, while a non-ClientError
        // gives a null code and falls to AvailabilityStateFailure.
        return when ((error as? ClientError)?.code) {
            "231" -> AvailabilityState.AvailabilityStateIdle
            "232" -> AvailabilityState.AvailabilityStateLoading
            "233" -> AvailabilityState.AvailabilityStateSuccess
            else -> AvailabilityState.AvailabilityStateFailure
        }
    }
}
