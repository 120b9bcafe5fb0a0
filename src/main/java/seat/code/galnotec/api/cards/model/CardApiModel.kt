/*
 * Describes a JSON:API "cards" resource; since every attribute has a default, the class gets a
 * no-argument constructor, and the default expiration date is the moment of construction.
 */
package seat.code.galnotec.api.cards.model

import java.util.Date

import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "cards")
data class CardApiModel(
    @field:Json(name = "expirationDate") val expirationDate: Date = Date(),
    @field:Json(name = "brand") val brand: CardTypeApiModel? = null,
    @field:Json(name = "number") val number: String? = null,
    @field:Json(name = "active") val active: Boolean = false,
) : Resource()
