/*
 * JSON:API "user-rfid-card" resource whose Kotlin property card is serialised under the key
 * cardNumber.
 */
package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "user-rfid-card")
data class LinkCardApiModel(
    @field:Json(name = "cardNumber") val card: String = ""
) : Resource()
