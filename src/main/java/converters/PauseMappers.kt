/*
 * Maps a motorcycle or bicycle BeldeLin to a VehicleMapMarker placed at its coordinates, with the
 * matching default map icon.
 */
package converters

import app.booking.model3.BeldeLin
import app.map2.GeoPoint
import app.mobility.map.VehicleMapMarker
import app.map.defaults.MapDefaults

fun BeldeLin.toPauseStep(): VehicleMapMarker {
    // Any other option, such as a car option, throws IllegalStateException through error().
    return when (this) {
        is BeldeLin.MotorcycleOption ->
            VehicleMapMarker(
                position = GeoPoint(this.latitude, this.longitude),
                icon = MapDefaults.MOTORCYCLE_ICON
            )

        is BeldeLin.BicycleOption -> VehicleMapMarker(
            position = GeoPoint(this.latitude, this.longitude),
            icon = MapDefaults.BICYCLE_ICON
        )

        else -> error("Unsuported BeldeLin for pause: ${BeldeLin::class.java}")
    }
}
