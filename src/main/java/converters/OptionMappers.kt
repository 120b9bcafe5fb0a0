package converters

import app.booking.model3.BeldeLin
import app.booking.model3.StationBooking

/**
 * Every charging option built here gets the same "NO_ID" optionId, so optionId cannot tell two
 * such options apart.
 */
internal fun StationBooking.toBeldeLin(): BeldeLin.ChargingOption = BeldeLin.ChargingOption(
    optionId = "NO_ID",
    stationKind = stationType,
    id = stationId,
    lat = stationLatitude,
    lng = stationLongitude,
    currentOccupancy = stationOccupancy,
    capacity = stationCapacity,
)

/**
 * The origin placeholder takes only the station coordinates; its ids are "NO_ID" and its address
 * is empty.
 */
internal fun StationBooking.toOriginOption(): BeldeLin.PlaceholderOption =
    BeldeLin.PlaceholderOption(
        optionId = "NO_ID",
        stationId = "NO_ID",
        stationLat = stationLatitude,
        stationLng = stationLongitude,
        address = "",
        optionOrigin = BeldeLin.OptionOrigin.ORIGIN
    )
