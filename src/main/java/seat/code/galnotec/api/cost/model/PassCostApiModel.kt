/*
 * Carries the pass name and discount nested inside a cost resource.
 */
package seat.code.galnotec.api.cost.model

import com.squareup.moshi.Json

data class PassCostApiModel(
    @field:Json(name = "name")
    val passName: String = "",
    @field:Json(name = "discount")
    val discount: Double = 0.0,
)
