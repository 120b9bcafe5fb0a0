package seat.code.galnotec.api.service.model

import lf.e_2

enum class ServiceModalityApiModel {
    @e_2(name = "sharing")
    SHARING,

    @e_2(name = "alvaLin")
    RIDE_HAILING,

    /**
     * Has no wire name; it serves as the default when modality is absent.
     */
    UNKNOWN
}
