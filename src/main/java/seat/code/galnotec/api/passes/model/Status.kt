/*
 * Maps the JSON strings active and inactive to pass status values.
 */
package seat.code.galnotec.api.passes.model

import com.squareup.moshi.Json

enum class Status {
    @Json(name = "active")
    ACTIVE,
    
    @Json(name = "inactive")
    INACTIVE
}
