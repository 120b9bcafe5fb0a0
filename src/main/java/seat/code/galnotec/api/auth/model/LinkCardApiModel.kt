package seat.code.galnotec.api.auth.model

import lf.e_2
import ol.g_2
import ol.p_2

/**
 * The Kotlin property card maps to the serialized field name cardNumber, not card.
 */
@g_2(type = "user-rfid-card")
internal data class LinkCardApiModel(
    @field:e_2(name = "cardNumber") val card: String = ""
) : p_2()
