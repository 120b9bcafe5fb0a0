/*
 * Resets MainStateManager with an Availability reason, using Availability.Maintenance when the
 * caller passes none.
 */
package app.domain.mainstate

import app.booking10.Availability
import booking.state.MainStateManager

class ResetMainStateUseCase(
    private val repository: MainStateManager
) {
     fun reset(resetReason: Availability = Availability.Maintenance) {
         repository.reset(resetReason)
    }
}
