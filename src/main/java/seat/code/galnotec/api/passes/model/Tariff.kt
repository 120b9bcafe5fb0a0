package seat.code.galnotec.api.passes.model

import lf.e_2

/**
 * Every field has a default, so a payload missing price or fraction still builds, with zeros.
 */
data class Tariff(
    @e_2(name = "price") val price: Double = 0.0,
    @e_2(name = "fraction") val fraction: Int = 0,
)
