/*
 * JSON:API resource describing a credit pack: its name, status, purchase window, amount, price,
 * VAT, display hints, terms and currency code.
 */
package seat.code.galnotec.api.giracoins.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import seat.code.galnotec.api.passes.model.Purchasable

/**
 * Only resources typed "pack" map to this class. A pack built without values gets the Kotlin
 * defaults, such as INACTIVE status and displayOrder 1. The JSON key "currency" is read into
 * currencyCode.
 */
@JsonApi(type = "pack")
data class CreditsPackApiModel(
    @field:Json(name = "name") val name: String = "",
    @field:Json(name = "status") val status: Status = Status.INACTIVE,
    @field:Json(name = "purchasable") val purchasable: Purchasable = Purchasable(),
    @field:Json(name = "amount") val amount: Double = 0.0,
    @field:Json(name = "price") val price: Double = 0.0,
    @field:Json(name = "vat") val vat: Double = 0.0,
    @field:Json(name = "highlighted") val highlighted: Boolean = false,
    @field:Json(name = "displayOrder") val displayOrder: Int = 1,
    @field:Json(name = "termsAndConditions") val termsAndConditions: String = "",
    @field:Json(name = "currency") val currencyCode: String = ""
): Resource()
