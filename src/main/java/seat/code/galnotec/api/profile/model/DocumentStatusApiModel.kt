/*
 * Verification state of one profile document; ProfileDocumentApiModel uses UNKNOWN as its
 * constructor default.
 */
package seat.code.galnotec.api.profile.model

import com.squareup.moshi.Json as JsonApiField

enum class DocumentStatusApiModel() {
    @JsonApiField(name = "VERIFIED")
    VERIFIED,
    @JsonApiField(name= "PENDING")
    PENDING,
    UNKNOWN
}
