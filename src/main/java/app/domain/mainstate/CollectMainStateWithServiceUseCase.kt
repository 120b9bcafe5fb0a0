/*
 * Pairs the latest main booking state with the selected user service and hands each pair to a
 * suspending callback supplied by the caller.
 */
package app.domain.mainstate

import app.account.UserService
import app.booking10.BookingEvent
import app.session.usecase.ObserveSessionUseCase2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class CollectMainStateWithServiceUseCase(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val selectedUserServiceStreamUseCase: ObserveSessionUseCase2
) {
    suspend fun execute(onCollected: suspend (mainState: BookingEvent, selectedUserService: UserService?) -> Unit) {
        val mainStateFlow: StateFlow<BookingEvent> = getMainStateStreamUseCase.stateFlow()
        val sessionFlow = selectedUserServiceStreamUseCase.observe()
        // combine fires only after both flows have emitted, then again on each change of either;
        // because a StateFlow never completes, collect() keeps execute suspended until its
        // coroutine is cancelled.
        mainStateFlow.combine(sessionFlow) { mainState, userService ->
            onCollected(mainState, userService)
        }.collect()
    }
}
