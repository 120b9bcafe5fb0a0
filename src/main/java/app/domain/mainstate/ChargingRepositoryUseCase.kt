/*
 * Holds a ChargingRepository that is supplied through its constructor.
 */
package app.domain.mainstate

import booking.state.ChargingRepository

class ChargingRepositoryUseCase(private val repository: ChargingRepository)
{
}
