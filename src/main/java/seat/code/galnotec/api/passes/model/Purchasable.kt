package seat.code.galnotec.api.passes.model

import java.util.Date
import lf.e_2

/**
 * Purchase window; a missing bound defaults to the moment of parsing.
 */
data class Purchasable (
    @e_2(name = "start") val start: Date = Date(),
    @e_2(name = "end") val end: Date = Date()
)
