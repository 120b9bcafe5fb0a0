/*
 * A start and end date pair, serialized under the keys "start" and "end".
 */
package seat.code.galnotec.api.giracoins.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * Each default Date() is the moment of construction, so omitted bounds become that instant.
 */
data class Purchasable(
    @field:Json(name = "start") val start: Date = Date(),
    @field:Json(name = "end") val end: Date = Date()
)
