/*
 * Fetches a Vehicle from one of two APIs and converts the response. Either.catch turns any error
 * thrown by the call or the conversion into a VehicleError.
 */
package app.vehicle

import app.trip.mapping.bookingToVehicle
import app.trip.mapping.optionsToVehicle
import app.booking10.Vehicle
import arrow.core.Either
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi

class VehicleOptionsRepositoryImpl(
    private val mobilityOptionsApi: MobilityOptionsApi,
    private val bookingApi: BookingApi,
) : VehicleOptionsRepository {

    /**
     * Every failure, including one thrown by optionsToVehicle, becomes Generic.
     */
    override fun fetchVehicleOptions(vehicleOptionsId: String): Either<VehicleError, Vehicle> =
        Either.catch({ VehicleError.Generic }) {
            mobilityOptionsApi.getByIdWithVehicle(vehicleOptionsId).optionsToVehicle()
        }

    override fun getCurrentBookingWithVehicle(): Either<VehicleError, Vehicle> =
        Either.catch({ if (it is IllegalArgumentException) VehicleError.NotFound else VehicleError.Generic }) {
            bookingApi.getCurrentBookingWithVehicle().bookingToVehicle()
        }
}
