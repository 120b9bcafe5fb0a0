package seat.code.galnotec.api.booking.model

import json.Field

/**
 * Only the two reservation fields carry a wire name; any other name belongs under UNKNOWN.
 */
internal enum class FieldNameApiModel {
    @Field("reservationStart")
    RESERVATION_START,
    @Field("reservationEnd")
    RESERVATION_END,
    UNKNOWN
}
