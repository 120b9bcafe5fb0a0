package seat.code.galnotec.api.giracoins.model

import lf.Json
import ol.JsonApi
import ol.Resource
import java.util.Date

/**
 * expirationDate stays null when expiresAt is absent, and amount defaults to 0.0.
 */
@JsonApi(type = "giracoin-balance")
data class GiracoinsBalanceApiModel(
    @field:Json(name = "amount") val amount: Double = 0.0,
    @field:Json(name = "expiresAt") val expirationDate: Date? = null
): Resource()
