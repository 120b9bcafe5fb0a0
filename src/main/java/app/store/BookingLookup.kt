/*
 * Wraps the mobility-options API call in a Result, maps the response to a Bicycle and logs
 * failures.
 */
package app.store

import bicycle.Bicycle
import logging.Logger
import result.Result
import result.failure
import result.success
import result.unwrap
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi
import vehicle.mapping.toVehicle

/**
 * Looks up the bicycle of a vehicle option (GET /api/mobility-options/{id}?include=vehicle).
 */
class BookingLookup(private val api: MobilityOptionsApi) {

    /** A failed request or a response without its bicycle gives the error. */
    fun lookup(id: String): Result<Throwable, Bicycle> = runCatching {
        // runCatching also catches a throw from toVehicle, so a failed mapping fails the same way
        // as a failed request.
        success(api.getByIdWithVehicle(id).toVehicle())
    }.getOrElse {
        val throwable = it.unwrap()
        Logger.error("Error getting bicycle : $throwable")
        failure(throwable)
    }
}
