/*
 * Names the booking fields that a field rule can refer to.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json as Field

enum class FieldNameApiModel {
    @Field(name = "reservationStart")
    RESERVATION_START,
    @Field(name = "reservationEnd")
    RESERVATION_END,
    /**
     * Has no JSON name of its own and is FieldApiModel's default.
     */
    UNKNOWN
}
