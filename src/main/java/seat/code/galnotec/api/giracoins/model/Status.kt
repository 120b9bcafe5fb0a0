/*
 * Two-state status enum for serialized packs.
 */
package seat.code.galnotec.api.giracoins.model

import com.squareup.moshi.Json

enum class Status {
    @Json(name = "active") ACTIVE, @Json(name = "inactive") INACTIVE
}
