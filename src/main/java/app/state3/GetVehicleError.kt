/*
 * Lists the three cases of a failed vehicle lookup as singletons.
 */
package app.state3

/** Why a vehicle could not be found by its VIN. */
sealed class GetVehicleError {
    data object NotFound : GetVehicleError()
    data object NoConnection : GetVehicleError()
    data object RequestFailed : GetVehicleError()
}
