/*
 * Holds the start and end dates of a pass's purchase window.
 */
package seat.code.galnotec.api.passes.model

import java.util.Date
import com.squareup.moshi.Json

data class Purchasable (
    @Json(name = "start") val start: Date = Date(),
    @Json(name = "end") val end: Date = Date()
)
