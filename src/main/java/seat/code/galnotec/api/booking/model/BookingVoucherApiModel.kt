package seat.code.galnotec.api.booking.model

import lf.e_2

/**
 * Every field has a default, so a voucher missing type, value or code still builds as UNKNOWN, 0.0
 * and empty.
 */
data class BookingVoucherApiModel(
    @e_2(name = "type")
    private var typeString: BookingVoucherTypeApiModel = BookingVoucherTypeApiModel.UNKNOWN,

    @e_2(name = "value")
    val value: Double = 0.0,

    @e_2(name = "code")
    val code: String = ""
)
