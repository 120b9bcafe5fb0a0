/*
 * Implements ShiftApi by turning each method into a blocking Retrofit request on
 * ShiftRetrofitService, with the request body built by the shift model factory functions. Each
 * call runs on the caller's thread through execute(). Network failures (IOException) are logged
 * and rethrown as ApiException2 with code "500", and any other exception passes through unchanged.
 */
package seat.code.galnotec.api.shift

import java.io.IOException

import app.error2.ApiException2

import seat.code.galnotec.api.shift.model.createShift
import seat.code.galnotec.api.shift.model.finishShift
import seat.code.galnotec.api.shift.model.getShiftCancelPickUpAction
import seat.code.galnotec.api.shift.model.getShiftCompleteDropOffAction
import seat.code.galnotec.api.shift.model.getShiftCompletePickUpAction
import seat.code.galnotec.api.shift.model.pauseShift
import seat.code.galnotec.api.shift.model.resumeShift
import seat.code.galnotec.api.shift.model.ShiftApiModel

import logging.Logger

internal class ShiftRetrofitApi(
    private val service: ShiftRetrofitService
) : ShiftApi {

    override fun cancelPickUpAction(
        shiftId: String,
        bookingId: String
    ) {
        // execute() returns normally whatever HTTP status the server answers with, so only
        // transport failures reach the catch, and the response of these Unit calls is discarded.
        try {
            // Cancel and complete pick-up share this endpoint and differ only in the resource
            // body, which is built from shiftId alone, while bookingId goes only into the URL
            // path.
            service.pickUpAction(
                shiftId = shiftId,
                bookingId = bookingId,
                resource = getShiftCancelPickUpAction(shiftId)
            ).execute()
        } catch (e: IOException) {
            // The cause is logged before being replaced, because the thrown ApiException2 carries
            // only the fixed code and not the original exception.
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun completeDropOffAction(
        shiftId: String,
        bookingId: String
    ) {
        try {
            // Drop-off has its own service method, though it posts to the same action URL template
            // as the pick-up calls.
            service.dropOffAction(
                shiftId = shiftId,
                bookingId = bookingId,
                resource = getShiftCompleteDropOffAction(shiftId)
            ).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun completePickUpAction(
        shiftId: String,
        bookingId: String
    ) {
        try {
            service.pickUpAction(
                shiftId = shiftId,
                bookingId = bookingId,
                resource = getShiftCompletePickUpAction(shiftId)
            ).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun create(
        vehicleId: String,
        vehicleType: String
    ) {
        try {
            // No shift id exists yet, so the body carries only vehicle data and is posted to the
            // collection URL.
            service.create(
                shift = createShift(
                    vehicleId = vehicleId,
                    vehicleType = vehicleType
                )
            ).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun finish(
        shiftId: String
    ) {
        try {
            // The shift id is sent twice: as the {id} path segment and inside the body built by
            // finishShift.
            service.finish(
                shiftId = shiftId,
                finishShiftApiModel = finishShift(shiftId)
            ).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun getCurrent(): ShiftApiModel = try {
        // A response with no body, such as an error status, fails with a NullPointerException here
        // rather than an ApiException2.
        service.getCurrent().execute().body()!!
    } catch (e: IOException) {
        Logger.d(e)
        throw ApiException2("500")
    }

    override fun pause(
        shiftId: String
    ) {
        try {
            service.pause(
                shiftId = shiftId,
                pauseShiftApiModel = pauseShift(shiftId)
            ).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun resume(
        shiftId: String
    ) {
        try {
            service.resume(
                shiftId = shiftId,
                resumeShiftApiModel = resumeShift(shiftId)
            ).execute()
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }
}
