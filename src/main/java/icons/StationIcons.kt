/*
 * Maps each station type straight to its drawable id; there is no lookup and no state.
 */
package icons

import androidx.annotation.DrawableRes
import seat.code.galnotec.R
import seat.code.galnotec.api.station.model.StationApiModel

/** The small icon shown beside a station's occupancy, by the kind of vehicles it holds. */
object StationIcons {
    /** 0 (no icon) for a station of unknown type. */
    @DrawableRes
    fun iconFor(stationType: StationApiModel.StationType): Int = when (stationType) {
        // The when is an expression over the enum, so a new StationType will not compile until it
        // gets a branch here.
        StationApiModel.StationType.CAR -> R.drawable.ic_station_car
        StationApiModel.StationType.MOTORCYCLE -> R.drawable.ic_station_motorcycle
        StationApiModel.StationType.BICYCLE -> R.drawable.ic_station_bicycle
        StationApiModel.StationType.UNKNOWN -> 0
    }
}
