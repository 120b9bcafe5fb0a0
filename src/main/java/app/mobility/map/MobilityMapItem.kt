/*
 * Models the points drawn on the mobility map as a sealed hierarchy of six item kinds that carry
 * MapPoint coordinates. Each subclass passes its option id as optionId and its own bicycle, car,
 * motorcycle, station or stop id as targetId to the shared base constructor. It then adds fields
 * of its own, such as batteryLevel, gauge, or occupancy and capacity. Because the base constructor
 * is private, only classes nested in this body can extend it, so when expressions over the type
 * can stay exhaustive without an else branch.
 */
package app.mobility.map

import app.booking.model3.BeldeLin
import app.booking10.TransportMode
import app.map2.MapPoint

/**
 * Only optionId and targetId are kept as properties here; latitude and longitude are handed
 * straight to MapPoint.
 */
sealed class MobilityMapItem private constructor(
    val optionId: String,
    val targetId: String,
    latitude: Double,
    longitude: Double,
) : MapPoint(latitude, longitude) {

    /**
     * The text holds nothing but the isSelected value, so the getStationType error message and any
     * logs show true or false rather than the item's ids or kind.
     */
    override fun toString(): String {
        return isSelected.toString()
    }

    /**
     * Represents a stop in the map.
     */
    class StopItem(
        beldeLinId: String,
        stopId: String,
        latitude: Double,
        longitude: Double,
        val name: String,
        val stopPurpose: BeldeLin.OptionOrigin,
    ) : MobilityMapItem(
        beldeLinId,
        stopId,
        latitude,
        longitude,
    )

    /**
     * Represents a station in the map.
     */
    class StationItem(
        beldeLinId: String,
        stationId: String,
        latitude: Double,
        longitude: Double,
        val occupancy: Int,
        val capacity: Int,
        val isScheduled: Boolean,
        val stationType: TransportMode,
    ) : MobilityMapItem(
        beldeLinId,
        stationId,
        latitude,
        longitude
    )

    /**
     * Represents a bicycle in the map.
     */
    class BicycleItem(
        beldeLinId: String,
        bicycleId: String,
        latitude: Double,
        longitude: Double,
    ) : MobilityMapItem(
        beldeLinId,
        bicycleId,
        latitude,
        longitude,
    )

    /**
     * Represents an ebike in the map.
     */
    class ElectricBicycleItem(
        beldeLinId: String,
        bicycleId: String,
        latitude: Double,
        longitude: Double,
        val batteryLevel: Int,
    ) : MobilityMapItem(
        beldeLinId,
        bicycleId,
        latitude,
        longitude,
    )

    /**
     * Represents a car on the map.
     */
    class CarItem(
        beldeLinId: String,
        carId: String,
        latitude: Double,
        longitude: Double,
        val gauge: Int,
    ) : MobilityMapItem(
        beldeLinId,
        carId,
        latitude,
        longitude,
    )

    /**
     * Represents a motorcycle on the map.
     */
    class MotorcycleItem(
        beldeLinId: String,
        motorcycleId: String,
        latitude: Double,
        longitude: Double,
        val batteryLevel: Int,
    ) : MobilityMapItem(
        beldeLinId,
        motorcycleId,
        latitude,
        longitude,
    )
}
