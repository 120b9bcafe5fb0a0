/*
 * Gathers booking-state operations behind one object. Calculation goes to a state mapper, while
 * setting and resetting go to separate use cases. No state is held here, so this class needs its
 * calls in no particular order.
 */
package mainstate

import app.bookingstate.BookingStateMapper
import app.booking.Booking
import app.booking.BookingState
import app.booking10.Availability
import app.booking10.BookingEvent
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ResetMainStateUseCase
import result.Result

/**
 * A successful calculate yields a BookingEvent, which is the type that set accepts.
 */
class MainStateController(
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val resetMainStateUseCase: ResetMainStateUseCase,
    private val calculateMainStateCommand: BookingStateMapper
) {

    /**
     * Calculate booking state
     */
    fun calculate(booking: Booking): Result<BookingState, BookingEvent> = calculateMainStateCommand.toState(
        booking
    )

    /**
     * Reset booking state
     *
     * @param resetReason Reason for reset
     */
    fun reset(resetReason: Availability) = resetMainStateUseCase.reset(resetReason)

    /**
     * Set current booking state
     *
     * @param mainState booking state
     */
    fun set(mainState: BookingEvent) = setMainStateUseCase.setState(mainState)

}
