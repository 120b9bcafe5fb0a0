package seat.code.galnotec.api.purchases.model

import lf.e_2

/**
 * Carries only an identifier; id is non-null and has no default.
 */
data class IdApiModel(
    @field:e_2(name = "id")
    val id: String
)
