package seat.code.galnotec.api.service.model

import lf.e_2

/**
 * Has no UNKNOWN entry, unlike the other service enums here.
 */
enum class BeldeLinSelectionTypesApiModel {
    @e_2(name = "mapMarker")
    MAP_MARKER,

    @e_2(name = "qrCode")
    QR_CODE
}
