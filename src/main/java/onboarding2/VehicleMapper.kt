package onboarding2

import app.onboarding.Vehicle
import app.trip.mapping.bookingToVehicle
import app.trip.mapping.optionsToVehicle
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel

/** The onboarding's vehicle (id, type and model) from a mobility option or the current booking. */
internal object VehicleMapper {
    fun toVehicle(response: VehicleOptionsApiModel): Vehicle =
        response.optionsToVehicle().let { Vehicle(it.vehicleId, it.vehicleType, it.model) }

    fun toCurrentSelmeNia(response: BookingApiModel): Vehicle =
        response.bookingToVehicle().let { Vehicle(it.vehicleId, it.vehicleType, it.model) }
}
