package seat.code.galnotec.api.bookingoptions.model

import lf.e_2

/**
 * Each constant maps from the capitalised name given in its annotation.
 */
internal enum class BookingOptionsEngineTypeApiModel {
    @e_2(name = "Electric") ELECTRIC,
    @e_2(name = "Combustion") COMBUSTION,
    @e_2(name = "Hybrid") HYBRID
}
