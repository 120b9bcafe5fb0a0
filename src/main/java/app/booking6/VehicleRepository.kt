package app.booking6

import app.state3.ReviewState
import app.booking.state.Vehicle
import arrow.core.Either

/**
 * Failure is reported as a ReviewState.
 */
interface VehicleRepository {
    fun getByVIN(vehicleVIN: String): Either<ReviewState, Vehicle>
}
