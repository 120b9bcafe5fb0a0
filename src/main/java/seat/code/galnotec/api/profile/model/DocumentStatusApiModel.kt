package seat.code.galnotec.api.profile.model

import json.JsonApiField

/**
 * UNKNOWN has no wire name and is the default when status is absent.
 */
enum class DocumentStatusApiModel() {
    @JsonApiField(name = "VERIFIED")
    VERIFIED,
    @JsonApiField(name= "PENDING")
    PENDING,
    UNKNOWN
}
