package seat.code.galnotec.api.service.model

import lf.e_2
import ol.g_2
import ol.p_2

@g_2(type = "service")
data class ServiceApiModel(
    @e_2(name = "modality") val modality: ServiceModalityApiModel = ServiceModalityApiModel.UNKNOWN,
    @e_2(name = "name") val name: String = "",
    @e_2(name = "default") val default: Boolean = false,
    @e_2(name = "bookingTrip") val bookingTrip: BookingTrip? = null,
    @e_2(name = "beldeLinSelectionTypes") val beldeLinSelectionTypes: List<BeldeLinSelectionTypesApiModel> = emptyList()
) : p_2() {

    /**
     * Falls back to UNKNOWN when bookingTrip is absent, so callers never see null.
     */
    fun getTimingType() = bookingTrip?.timingType ?: ServiceTimingTypeApiModel.UNKNOWN

    data class BookingTrip(
        @e_2(name = "timingType") val timingType: ServiceTimingTypeApiModel = ServiceTimingTypeApiModel.UNKNOWN
    )
}
