package seat.code.galnotec.api.cost.model

import lf.e_2

/**
 * Read from the "pass" key of a cost; name and discount default to empty and zero.
 */
data class PassCostApiModel(
    @field:e_2(name = "name")
    val passName: String = "",
    @field:e_2(name = "discount")
    val discount: Double = 0.0,
)
