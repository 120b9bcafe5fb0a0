/*
 * JSON:API resource of type user-vouchers, mapped with Moshi. Every property has a default, so the
 * class can be constructed when fields are absent.
 */
package seat.code.galnotec.api.vouchers.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import java.util.Date

@JsonApi(type = "user-vouchers")
data class VoucherApiModel(
    @field:Json(name = "type")
    val voucherType: VoucherTypeApiModel = VoucherTypeApiModel.UNKNOWN,
    @Json(name = "value")
    val value: String = "",
    @Json(name = "code")
    val code: String = "",
    @field:Json(name = "currency")
    val currencyCode: String? = null,
    @Json(name = "expirationDate")
    val expirationDate: Date? = null,
    ) : Resource()
