/*
 * Holds the fields shared by tariff JSON:API resources: a name, a currency and optional lists of
 * fees and rates, each read from the attribute named in its annotation. The subclasses only add
 * the resource type.
 */
package seat.code.galnotec.api.tariff.model

import com.squareup.moshi.Json as JsonName
import moe.banana.jsonapi2.Resource as JsonApiResource

open class BaseTariffApiModel : JsonApiResource() {
    @JsonName(name = "name")
    val name = ""

    @JsonName(name = "currency")
    val currency = ""

    /**
     * Stays null when the payload has no fees attribute. The private setter leaves outside code
     * able only to read the list.
     */
    @field:JsonName(name = "fees")
    var fees: List<FeeApiModel>? = null
        private set

    @field:JsonName(name = "rates")
    var rates: List<RateApiModel>? = null
        private set

    @Suppress("UNUSED")
    data class RateApiModel(
        val activeAmount: Double,
        val pausedAmount: Double,
        val unit: RateTimeUnitApiModel,
        val fromSeconds: Long,
    )

    @Suppress("UNUSED")
    data class FeeApiModel(
        val name: String,
        val amount: Double,
        val fromSeconds: Long
    )
}
