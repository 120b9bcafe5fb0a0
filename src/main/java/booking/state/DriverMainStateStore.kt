/*
 * Holds a mutable flow of an optional Cancellation and implements ChargingRepository.
 */
package booking.state

import app.booking10.Cancellation
import kotlinx.coroutines.flow.MutableStateFlow

internal class DriverMainStateStore(
    private val mutableDriverMainStateFlow: MutableStateFlow<Cancellation?>,
) : ChargingRepository
