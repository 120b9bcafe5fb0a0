/*
 * JSON:API resource of type user-vouchers that carries only a voucher code, which defaults to
 * empty.
 */
package seat.code.galnotec.api.vouchers.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "user-vouchers")
data class AddVoucherApiModel(
    @Json(name = "code")
    val code: String = "",
    ) : Resource()
