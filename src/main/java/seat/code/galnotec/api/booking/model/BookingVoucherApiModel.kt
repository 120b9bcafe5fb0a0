/*
 * Describes a booking voucher read from the JSON keys type, value and code; an omitted type
 * defaults to UNKNOWN.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json

data class BookingVoucherApiModel(
    @Json(name = "type")
    private var typeString: BookingVoucherTypeApiModel = BookingVoucherTypeApiModel.UNKNOWN,

    @Json(name = "value")
    val value: Double = 0.0,

    @Json(name = "code")
    val code: String = ""
)
