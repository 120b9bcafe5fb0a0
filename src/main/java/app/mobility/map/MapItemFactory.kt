package app.mobility.map

import app.booking.model3.BeldeLin
import converters.toStationKind

/**
 * Extension function to convert a BeldeLin into a MobilityMapItem for map display.
 *
 * @param isScheduled Indicates if the station is scheduled (only for ChargingOption/StationItem)
 */
fun BeldeLin.toMapItem(isScheduled: Boolean): MobilityMapItem = when (this) {
    is BeldeLin.MotorcycleOption -> MobilityMapItem.MotorcycleItem(
        beldeLinId = beldeLinId,
        motorcycleId = motorcycleId,
        latitude = latitude,
        longitude = longitude,
        batteryLevel = batteryLevel
    )

    is BeldeLin.CarOption -> MobilityMapItem.CarItem(
        beldeLinId = beldeLinId,
        carId = carId,
        latitude = latitude,
        longitude = longitude,
        gauge = gauge
    )

    is BeldeLin.BicycleOption -> {
        // Check if it's a regular bicycle or electric bicycle
        // Regular bicycles have engineType = NO_ENGINE
        when (engineType) {
            // Only NO_ENGINE gives a plain BicycleItem. Any other engine type gives an
            // ElectricBicycleItem and carries batteryLevel over, so new engine values become
            // e-bikes by default.
            BeldeLin.CarEngineType.NO_ENGINE -> MobilityMapItem.BicycleItem(
                beldeLinId = beldeLinId,
                bicycleId = bicycleId,
                latitude = latitude,
                longitude = longitude
            )
            else -> MobilityMapItem.ElectricBicycleItem(
                beldeLinId = beldeLinId,
                bicycleId = bicycleId,
                latitude = latitude,
                longitude = longitude,
                batteryLevel = batteryLevel
            )
        }
    }

    is BeldeLin.ChargingOption -> MobilityMapItem.StationItem(
        beldeLinId = beldeLinId,
        stationId = stationId,
        latitude = latitude,
        longitude = longitude,
        occupancy = occupancy,
        capacity = capacity,
        isScheduled = isScheduled,
        stationType = stationType.toStationKind()
    )

    // Placeholder options are converted to StopItem for map display
    is BeldeLin.PlaceholderOption -> MobilityMapItem.StopItem(
        beldeLinId = beldeLinId,
        stopId = stopId,
        latitude = latitude,
        longitude = longitude,
        name = name,
        stopPurpose = stopPurpose
    )
}
