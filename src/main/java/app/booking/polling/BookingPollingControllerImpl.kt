/*
 * Polls the current booking on each ticker emission by chaining a session check, a booking fetch
 * and a main-state calculation with flatMap. Each step receives the previous step's success value,
 * and the first failure carries a BookingState to handleState. On success, the resulting
 * BookingEvent is set on the main state controller; on failure, the controller is reset to an
 * availability. The job field holds the one collection running in backgroundScope, and start
 * cancels any earlier one before launching, so repeated starts leave a single poller. stop cancels
 * the job and clears it.
 */
package app.booking.polling

import app.config3.requireConfiguration
import app.booking.Booking
import app.booking.BookingState
import app.booking10.Availability
import app.booking10.BookingEvent
import app.booking3.ConfigProvider
import app.ext.noOp
import app.session.usecase.CheckSessionStatusUseCase
import concurrency.CoroutineHelper
import concurrency.execute
import concurrency.ticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import mainstate.MainStateController
import result.Result
import result.flatMap

class BookingPollingControllerImpl(
    private val backgroundScope: CoroutineScope,
    private val imLoggedInUseCase: CheckSessionStatusUseCase,
    private val getCurrentBookingUseCase: ConfigProvider,
    private val mainStateDelegate: MainStateController,
    private val bookingTickerFlow: () -> Flow<Unit> = CoroutineHelper.ticker(
        requireConfiguration().BOOKING_POLLING_DELAY_MS
    )
) : BookingPollingController {

    private var job: Job? = null

    override fun stop() {
        job?.cancel()
        job = null
    }

    override fun start() {
        job?.cancel()
        job = bookingTickerFlow().onEach {
            val res = checkImLoggedIn().flatMap { getCurrentBooking() }.flatMap { calculateMainState(it) }
            when (res) {
                is Result.Success -> {
                    AppLogger.debug("* Current Booking State: ${res.value}")
                    mainStateDelegate.set(res.value)
                }
                is Result.Failure -> {
                    AppLogger.error(res.error.toString())
                    handleState(res.error)
                }
            }
        }.launchIn(backgroundScope)
    }

    /**
     * A logged-out session surfaces as LoadingState, so it ends in Maintenance. This when has no
     * else branch, so any new BookingState value must be handled here before the code compiles.
     */
    private fun handleState(bookingState: BookingState) = when (bookingState) {
        BookingState.FailedState,
        BookingState.LoadingState,
        BookingState.EmptyState,
        -> dispatchEvent(Availability.Maintenance)
        BookingState.PendingState -> dispatchEvent(Availability.Unavailable)
        BookingState.DoneState -> noOp()
    }

    private fun dispatchEvent(availability: Availability) {
        mainStateDelegate.reset(availability)
    }

    private suspend fun calculateMainState(booking: Booking): Result<BookingState, BookingEvent> =
        CoroutineHelper.execute {
            mainStateDelegate.calculate(booking)
        }

    private suspend fun getCurrentBooking(): Result<BookingState, Booking> =
        CoroutineHelper.execute {
            getCurrentBookingUseCase.getCurrent()
        }

    /**
     * Discards the session result's value, and any failure becomes LoadingState, losing its
     * original error.
     */
    private suspend fun checkImLoggedIn() = CoroutineHelper.execute {
        when (imLoggedInUseCase.checkSession()) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(BookingState.LoadingState)
        }
    }
}
