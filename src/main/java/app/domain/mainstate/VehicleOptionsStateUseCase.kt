/*
 * Resolves the vehicle that belongs to the current main booking state. getCurrentVehicleState
 * reads that state through GetMainStateUseCase and forwards a failure unchanged. On success it
 * lets mapMainState choose which VehicleOptionsRepository lookup to run.
 */
package app.domain.mainstate

import app.booking10.BookingEvent
import app.booking10.Vehicle
import app.vehicle.VehicleError
import result.Result
import result.ResultFactory
import booking.state.VehicleOptionsRepository

class VehicleOptionsStateUseCase(
    private val getMainStateUseCase: GetMainStateUseCase,
    private val vehicleRepository: VehicleOptionsRepository
) {


    fun getCurrentVehicleState(): Result<VehicleError, Vehicle> {
        return when (val mainState: Result<VehicleError, BookingEvent> =
            getMainStateUseCase.getMainState()) {
            is Result.Success -> mapMainState(mainState.value)
            is Result.Failure -> mainState
        }
    }

    private fun mapMainState (mainState: BookingEvent): Result<VehicleError, Vehicle> {
       // A detail state looks up options by its mobilityOptionsId, while reservation-ready,
       // activated and paused trips use the repository's default options. Any other event yields
       // VehicleNotAvailable without touching the repository.
       return when (mainState) {
            is BookingEvent.MobilityOptionsDetail -> getVehicleStateById(mainState.mobilityOptionsId)
            is BookingEvent.ReservationReady,
            is BookingEvent.TripActivated,
            is BookingEvent.TripPaused -> getVehicleState()
            else -> ResultFactory.failure(VehicleError.VehicleNotAvailable)
        }
    }


    private fun getVehicleState(): Result<VehicleError, Vehicle> {
        return vehicleRepository.getVehicleOptionsDefault()
    }

    private fun getVehicleStateById(vehicleOptionsId: String): Result<VehicleError, Vehicle> {
        return vehicleRepository.getVehicleOptions(vehicleOptionsId)
    }
}
