package seat.code.galnotec.api.cards.model

import java.util.Date

import lf.e_2

import ol.g_2
import ol.p_2

/**
 * Every field has a default, so an omitted expirationDate becomes the moment of construction, not
 * null.
 */
@g_2(type = "cards")
data class CardApiModel(
    @field:e_2(name = "expirationDate") val expirationDate: Date = Date(),
    @field:e_2(name = "brand") val brand: CardTypeApiModel? = null,
    @field:e_2(name = "number") val number: String? = null,
    @field:e_2(name = "active") val active: Boolean = false,
) : p_2()
