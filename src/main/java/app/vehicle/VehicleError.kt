/*
 * Three singleton error cases; as objects, each compares by identity and carries no detail.
 */
package app.vehicle

/**
 * Why no vehicle could be given: the lookup failed, found nothing, or the main state has no vehicle.
 */
sealed class VehicleError {
    object Generic : VehicleError()
    object NotFound : VehicleError()
    object VehicleNotAvailable : VehicleError()
}
