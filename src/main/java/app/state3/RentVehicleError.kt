/*
 * Lists each refusal as a singleton object, so a when matches them by identity.
 */
package app.state3

/** Why no booking could be made for a scanned vehicle (the backend's refusal codes). */
sealed class RentVehicleError {
    data object AlreadyHasReservation : RentVehicleError()
    data object AlreadyInTrip : RentVehicleError()
    data object NotRented : RentVehicleError()
    data object NotCharging : RentVehicleError()
    data object VehicleNotAvailable : RentVehicleError()
    data object NotInUse : RentVehicleError()
    data object LicenceNotAvailable : RentVehicleError()
    /**
     * Unknown and UnknownError are separate objects, so a when over this class needs a branch for
     * each.
     */
    data object Unknown : RentVehicleError()
    data object UnknownError : RentVehicleError()
}
