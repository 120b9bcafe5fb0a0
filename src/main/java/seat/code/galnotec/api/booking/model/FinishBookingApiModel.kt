package seat.code.galnotec.api.booking.model

import json.Field
import jsonapi.JsonApiResource
import jsonapi.ResourceType

/**
 * Command resource that finishes a booking; the voucher code and pass purchase order id are both
 * optional.
 */
@ResourceType("finish-booking-commands")
internal class FinishBookingApiModel(
    @field:Field("voucherCode") val voucherCode: String? = null,
    @field:Field("passPurchaseOrderId") val passPurchaseOrderId: String? = null
) : JsonApiResource()
