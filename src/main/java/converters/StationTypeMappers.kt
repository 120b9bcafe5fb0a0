/*
 * Translates an API station type into the app's TransportMode, one constant to one, UNKNOWN
 * included.
 */
package converters

import app.booking10.TransportMode
import seat.code.galnotec.api.station.model.StationApiModel

/**
 * The when has no else branch, so a new StationType constant stops compilation here until it is
 * mapped.
 */
fun StationApiModel.StationType.toStationKind(): TransportMode = when (this) {
    StationApiModel.StationType.CAR -> TransportMode.CAR
    StationApiModel.StationType.MOTORCYCLE -> TransportMode.MOTORCYCLE
    StationApiModel.StationType.BICYCLE -> TransportMode.BICYCLE
    StationApiModel.StationType.UNKNOWN -> TransportMode.UNKNOWN
}
