package app.booking6

import app.booking.mapper.vehicleToVehicle
import app.state3.ReviewState
import app.booking.state.Vehicle
import app.error2.ValidationError
import arrow.core.Either
import seat.code.galnotec.api.vehicle.vehicle.VehiclesApi

class VehicleRepositoryImpl(
    private val vehiclesApi: VehiclesApi,
) : VehicleRepository {

    /**
     * IllegalArgumentException, for example from the mapping, becomes Shown, ValidationError
     * becomes Skipped, and any other error becomes Requested.
     */
    override fun getByVIN(vehicleVIN: String): Either<ReviewState, Vehicle> =
        Either.catch({ error: Throwable ->
            when (error) {
                is IllegalArgumentException -> ReviewState.Shown
                is ValidationError -> ReviewState.Skipped
                else -> ReviewState.Requested
            }
        }) {
            vehicleToVehicle(vehiclesApi.getByVIN(vehicleVIN))
        }
}
