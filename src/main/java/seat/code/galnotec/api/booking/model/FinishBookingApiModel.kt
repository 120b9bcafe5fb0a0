/*
 * Carries a finish-booking command as a JSON:API resource, with an optional voucher code and pass
 * purchase order id that stay null when not given.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json as Field
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

/**
 * A plain class rather than a data class, so equality is by reference.
 */
@ResourceType("finish-booking-commands")
class FinishBookingApiModel(
    @field:Field(name = "voucherCode") val voucherCode: String? = null,
    @field:Field(name = "passPurchaseOrderId") val passPurchaseOrderId: String? = null
) : JsonApiResource()
