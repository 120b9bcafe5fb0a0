/*
 * The sealed hierarchy of map options. Every option has its own id and a position, and each
 * subtype adds the id of what it stands for plus its own details. Vehicle options default to
 * position 0.0, 0.0 with their other details zero or empty, so an option built from its ids alone
 * sits at that point. Stations and stops must be given a position. OptionMapper reads the target
 * id from each subtype.
 */
package app.booking.model3

import seat.code.galnotec.api.station.model.StationApiModel

/**
 * One mobility option on the map: a free-floating vehicle, a station, or a ride-hailing stop.
 * [beldeLinId] is the option's own id; the vehicle, station or stop id is the target the option
 * stands for.
 */
sealed class BeldeLin {
    abstract val beldeLinId: String
    abstract val latitude: Double
    abstract val longitude: Double

    /**
     * Bicycles use this type too; NO_ENGINE is the default when no engine type is given.
     */
    enum class CarEngineType { ELECTRIC, COMBUSTION, HYBRID, NO_ENGINE }

    /** What a ride-hailing stop is for the current ride plan. */
    enum class OptionOrigin { ORIGIN, DESTINY, UNKNOWN }

    data class CarOption(
        override val beldeLinId: String,
        val carId: String,
        override val latitude: Double = 0.0,
        override val longitude: Double = 0.0,
        val engineType: CarEngineType = CarEngineType.NO_ENGINE,
        val gauge: Int = 0,
        val brand: String = "",
        val model: String = "",
        val seats: Int = 0,
    ) : BeldeLin()

    data class MotorcycleOption(
        override val beldeLinId: String,
        val motorcycleId: String,
        override val latitude: Double = 0.0,
        override val longitude: Double = 0.0,
        val batteryLevel: Int = 0,
        val brand: String = "",
        val model: String = "",
        val colour: String = "",
    ) : BeldeLin()

    /**
     * Reuses the car engine type, and the colour field is spelled color here but colour on
     * motorcycles.
     */
    data class BicycleOption(
        override val beldeLinId: String,
        val bicycleId: String,
        override val latitude: Double = 0.0,
        override val longitude: Double = 0.0,
        val engineType: CarEngineType = CarEngineType.NO_ENGINE,
        val batteryLevel: Int = 0,
        val brand: String = "",
        val model: String = "",
        val color: String = "",
    ) : BeldeLin()

    /** A station with its occupancy. */
    data class ChargingOption(
        override val beldeLinId: String,
        val stationId: String,
        override val latitude: Double,
        override val longitude: Double,
        val stationType: StationApiModel.StationType,
        val occupancy: Int,
        val capacity: Int,
    ) : BeldeLin()

    /** A ride-hailing stop; [origin] marks it as the plan's pick-up or drop-off. */
    data class PlaceholderOption(
        override val beldeLinId: String,
        val stopId: String,
        override val latitude: Double,
        override val longitude: Double,
        val name: String,
        val origin: OptionOrigin,
    ) : BeldeLin() {
        // id and stopPurpose are aliases for stopId and origin, read on each access and not
        // stored.
        val id: String get() = stopId
        val stopPurpose: OptionOrigin get() = origin
    }
}
