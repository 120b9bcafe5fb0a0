/*
 * Extension helpers read type details off a MobilityMapItem by matching its concrete subclass.
 */
package app.mobility.map

import app.booking10.VehicleType

/**
 * Only StationItem carries a stationType; any other item throws IllegalAccessError, so callers
 * must check the type first.
 */
fun MobilityMapItem.getStationType() = when (this) {
    is MobilityMapItem.StationItem -> stationType
    else -> throw IllegalAccessError("You can't get a stationType from $this")
}

/**
 * No else branch, so a new subclass fails to compile here until mapped; stations and stops also
 * yield BICYCLE.
 */
val MobilityMapItem.vehicleType: VehicleType
    get() = when (this) {
        is MobilityMapItem.CarItem -> VehicleType.CAR
        is MobilityMapItem.MotorcycleItem -> VehicleType.MOTORCYCLE
        is MobilityMapItem.ElectricBicycleItem,
        is MobilityMapItem.BicycleItem,
        is MobilityMapItem.StationItem ,
        is MobilityMapItem.StopItem -> VehicleType.BICYCLE
    }
