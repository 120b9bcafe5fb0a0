/*
 * Picks the target id from each kind of option; the when covers every subtype of the sealed
 * BeldeLin, so a new subtype will not compile until it has a branch here.
 */
package app.booking.model3

/**
 * The id the map selects an option by: the vehicle, station or stop it stands for (the map
 * markers' target id).
 */
object OptionMapper {
    fun idOf(option: BeldeLin): String = when (option) {
        is BeldeLin.CarOption -> option.carId
        is BeldeLin.MotorcycleOption -> option.motorcycleId
        is BeldeLin.BicycleOption -> option.bicycleId
        is BeldeLin.ChargingOption -> option.stationId
        is BeldeLin.PlaceholderOption -> option.stopId
    }

    /**
     * Gives the same result as idOf.
     */
    fun map(option: BeldeLin): String = idOf(option)
}
