/*
 * Models a JSON:API resource that holds card number strings in its "cardNumbers" attribute.
 */
package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/**
 * The empty-list default lets the class be built with no arguments.
 */
@JsonApi(type = "user-rfid-card")
data class UserCardsApiModel(
    @field:Json(name = "cardNumbers")
    val cards: List<String> = emptyList(),
) : Resource()
