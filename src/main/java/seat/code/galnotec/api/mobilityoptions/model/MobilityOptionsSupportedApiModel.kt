package seat.code.galnotec.api.mobilityoptions.model

import seat.code.galnotec.api.station.model.StationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleTypeApiModel

/**
 * Sealed class containing all possible
 * options types to acquire mobility
 */
sealed class MobilityOptionsSupportedApiModel private constructor(
    /** identifier for the option */
    id: String,
    /** latitude */
    lat: Double,
    /** longitude */
    lon: Double,
) {

    /**
     * Represents a vehicle
     */
    data class VehicleOption(
        val id: String,
        val lat: Double,
        val lon: Double,
        val vehicleId: String,
        val energyGauge: Int,
        val engineType: VehicleOptionsEngineTypeApiModel,
        val vehicleType: VehicleTypeApiModel,
    ): MobilityOptionsSupportedApiModel(
        id = id,
        lat = lat,
        lon = lon,
    )

    /**
     * Represents a station
     */
    data class StationOption(
        val id: String,
        val type: StationApiModel.StationType,
        val lat: Double,
        val lon: Double,
        val occupancy: Int,
        val capacity: Int,
    ): MobilityOptionsSupportedApiModel(
        id = id,
        lat = lat,
        lon = lon,
    )


    /**
     * Represents a stop
     */
    data class StopOption(
        val id: String,
        val lat: Double,
        val lon: Double,
        val name: String,
    ): MobilityOptionsSupportedApiModel(
        id = id,
        lat = lat,
        lon = lon,
    )
}
