/*
 * Wraps one string identifier that is read from the JSON key "id".
 */
package seat.code.galnotec.api.purchases.model

import com.squareup.moshi.Json

data class IdApiModel(
    @field:Json(name = "id")
    val id: String
)
