/*
 * JSON:API resource holding a giracoins amount and an optional expiry date.
 */
package seat.code.galnotec.api.giracoins.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import java.util.Date

/**
 * The JSON key "expiresAt" fills expirationDate, which stays null when no expiry is given.
 */
@JsonApi(type = "giracoin-balance")
data class GiracoinsBalanceApiModel(
    @field:Json(name = "amount") val amount: Double = 0.0,
    @field:Json(name = "expiresAt") val expirationDate: Date? = null
): Resource()
