/*
 * Holds, as fixed ints, the drawables for map markers and the colours for parking-area overlays
 * and routes. Car, motorcycle and e-bike markers come as a plain and a selected drawable for each
 * battery band, so a caller first picks a band and then picks the member of the pair by selection
 * state. Stations have the same plain and selected pair. Stops, route ends and alternative markers
 * have one drawable each. Nothing here chooses between them; callers only read the values.
 */
package app.map.defaults

import seat.code.galnotec.R

/**
 * Marker icons and overlay colours of the map. Vehicle icons come in battery bands (0, 11, 35, 60
 * and 90 percent and up).
 */
object MapDefaults {
    /**
     * The suffix names the battery band. Each ICON constant has a SELECTED twin for the same
     * vehicle and band, and the motorcycle and e-bike rows repeat this pattern.
     */
    val CAR_ICON_0: Int = R.drawable.ic_map_car_0
    val CAR_SELECTED_0: Int = R.drawable.ic_map_car_selected_0
    val CAR_ICON_11: Int = R.drawable.ic_map_car_11
    val CAR_SELECTED_11: Int = R.drawable.ic_map_car_selected_11
    val CAR_ICON_35: Int = R.drawable.ic_map_car_35
    val CAR_SELECTED_35: Int = R.drawable.ic_map_car_selected_35
    val CAR_ICON_60: Int = R.drawable.ic_map_car_60
    val CAR_SELECTED_60: Int = R.drawable.ic_map_car_selected_60
    val CAR_ICON_90: Int = R.drawable.ic_map_car_90
    val CAR_SELECTED_90: Int = R.drawable.ic_map_car_selected_90
    val MOTORCYCLE_ICON_0: Int = R.drawable.ic_map_motorcycle_0
    val MOTORCYCLE_SELECTED_0: Int = R.drawable.ic_map_motorcycle_selected_0
    val MOTORCYCLE_ICON_11: Int = R.drawable.ic_map_motorcycle_11
    val MOTORCYCLE_SELECTED_11: Int = R.drawable.ic_map_motorcycle_selected_11
    val MOTORCYCLE_ICON_35: Int = R.drawable.ic_map_motorcycle_35
    val MOTORCYCLE_SELECTED_35: Int = R.drawable.ic_map_motorcycle_selected_35
    val MOTORCYCLE_ICON_60: Int = R.drawable.ic_map_motorcycle_60
    val MOTORCYCLE_SELECTED_60: Int = R.drawable.ic_map_motorcycle_selected_60
    val MOTORCYCLE_ICON_90: Int = R.drawable.ic_map_motorcycle_90
    val MOTORCYCLE_SELECTED_90: Int = R.drawable.ic_map_motorcycle_selected_90
    val EBIKE_ICON_0: Int = R.drawable.ic_map_ebike_0
    val EBIKE_SELECTED_0: Int = R.drawable.ic_map_ebike_selected_0
    val EBIKE_ICON_11: Int = R.drawable.ic_map_ebike_11
    val EBIKE_SELECTED_11: Int = R.drawable.ic_map_ebike_selected_11
    val EBIKE_ICON_35: Int = R.drawable.ic_map_ebike_35
    val EBIKE_SELECTED_35: Int = R.drawable.ic_map_ebike_selected_35
    val EBIKE_ICON_60: Int = R.drawable.ic_map_ebike_60
    val EBIKE_SELECTED_60: Int = R.drawable.ic_map_ebike_selected_60
    val EBIKE_ICON_90: Int = R.drawable.ic_map_ebike_90
    val EBIKE_SELECTED_90: Int = R.drawable.ic_map_ebike_selected_90
    /**
     * This is the same drawable as MOTORCYCLE_ICON_90, so both names show the top-band marker.
     */
    val MOTORCYCLE_ICON: Int = R.drawable.ic_map_motorcycle_90
    val MOTORCYCLE_ALT: Int = R.drawable.ic_map_motorcycle_alt
    /**
     * This is the same drawable as EBIKE_ICON_90, under a bicycle name.
     */
    val BICYCLE_ICON: Int = R.drawable.ic_map_ebike_90
    /**
     * This is the same drawable as altIcon.
     */
    val COMMON_ALT: Int = R.drawable.ic_map_alt
    val defaultIcon: Int = R.drawable.ic_map_stop
    val altIcon: Int = R.drawable.ic_map_alt
    val originIcon: Int = R.drawable.ic_map_origin
    val destinationIcon: Int = R.drawable.ic_map_destination
    val STATION_ICON: Int = R.drawable.ic_map_station
    val STATION_SELECTED: Int = R.drawable.ic_map_station_selected
    /**
     * These three name colour resources, not colours, so they must be resolved against a context
     * before being used as a colour value.
     */
    val fillColor: Int = R.color.map_parking_area_fill
    val strokeColor: Int = R.color.map_parking_area_stroke
    val polylineColor: Int = R.color.map_route
}
