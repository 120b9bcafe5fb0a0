package seat.code.galnotec.api.passes.model

import lf.e_2

/**
 * Server values are lowercase "active" and "inactive".
 */
enum class Status {
    @e_2(name = "active")
    ACTIVE,
    
    @e_2(name = "inactive")
    INACTIVE
}
