package app.state3

/**
 * Closed set of nine vehicle states, so a when over them can be checked for exhaustiveness.
 */
sealed class VehicleState {
    object Reserved : VehicleState()
    object Idle : VehicleState()
    object Locked : VehicleState()
    object InUse : VehicleState()
    object Charging : VehicleState()
    object Maintenance : VehicleState()
    object OutOfService : VehicleState()
    object Unavailable : VehicleState()
    object Parked : VehicleState()
}
