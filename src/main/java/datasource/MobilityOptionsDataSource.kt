/*
 * Implements ItemDataSource over MobilityOptionsApi: it fetches the option with its vehicle, maps
 * it to a Motorcycle and wraps it in success.
 */
package datasource

import logging.Logger
import motorcycle.Motorcycle
import motorcycle.StartTripResult
import result.Result
import result.failure
import result.success
import result.unwrap
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi
import vehicle.mapping2.toMotorcycleVehicle

/**
 * Reads the motorcycle of a vehicle option (GET /api/mobility-options/{id}?include=vehicle).
 */
class MobilityOptionsDataSource(private val mobilityOptionsApi: MobilityOptionsApi) : ItemDataSource {

    /** Any failure of the request or of the mapping gives StartTripResult.Failed. */
    override fun get(id: String): Result<StartTripResult, Motorcycle?> = runCatching {
        success(mobilityOptionsApi.getByIdWithMotorcycle(id).toMotorcycleVehicle())
    }.getOrElse {
        // The caller sees only StartTripResult.Failed, so this log line is the one place the cause
        // is recorded.
        Logger.error("Error getting motorcycle : ${it.unwrap()}")
        failure(StartTripResult.Failed)
    }
}
