/*
 * Either no selection, or a station wrapped as station details or as vehicle selection.
 */
package app.booking.model

sealed class SelectionState {
    object SelectionStateNone : SelectionState()
    data class StationDetails(val station: VehicleStation) : SelectionState()
    data class VehicleSelection(val station: VehicleStation) : SelectionState()
}
