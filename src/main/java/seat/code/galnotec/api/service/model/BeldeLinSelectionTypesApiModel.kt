/*
 * Maps selection-type JSON strings to enum constants.
 */
package seat.code.galnotec.api.service.model

import com.squareup.moshi.Json

enum class BeldeLinSelectionTypesApiModel {
    @Json(name = "mapMarker")
    MAP_MARKER,

    @Json(name = "qrCode")
    QR_CODE
}
