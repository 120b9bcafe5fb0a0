package seat.code.galnotec.api.service.model

import lf.e_2

enum class ServiceTimingTypeApiModel {
    @e_2(name = "realtime")
    REALTIME,

    @e_2(name = "scheduled")
    SCHEDULED,

    /**
     * Has no wire name; it serves as the default when no timing type is given.
     */
    UNKNOWN
}
