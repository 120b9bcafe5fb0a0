/*
 * Fetches a station's options by id and maps them into a VehicleStation success. Any non-fatal
 * throwable from the API call or the mapper is logged and returned as a ReservationStateDone
 * failure.
 */
package app.galnotec.availability

import app.booking.model.ReservationState
import app.booking.model.VehicleStation
import result.Result
import result.asFailure
import arrow.core.nonFatalOrThrow
import result.asSuccess
import logging.Logger
import mapper.StationOptionsMapper
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi

class ApiStationOptionsSource(
    private val api: MobilityOptionsApi
) : StationOptionsSource {
    override fun get(id: String): Result<ReservationState, VehicleStation> {
        return try {
            api
                .getStationOptionsById(id = id)
                .let { StationOptionsMapper.map(it) }
                .asSuccess()
        } catch (t: Throwable) {
            // A fatal throwable is rethrown here, before any failure value is built.
            Logger.error("Error getting stationOptions : ${t.nonFatalOrThrow()}")
            ReservationState.ReservationStateDone.asFailure()
        }
    }
}
