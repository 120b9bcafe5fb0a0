/*
 * Relays a configuration-state observer and a booking-event flow to a CarSysaRaService.View and
 * records command timings as analytics. observeConfigurationState and observeBookingEvents each
 * launch a collector in the injected CoroutineScope; a Configured state is shown as such, while
 * any other state or an observer failure shows the not-configured screen. Ended, Rejected, Expired
 * and Cancelled booking events all finish the booking on the view, Paused and Started map to their
 * own calls, and all other events are ignored. retryAction builds a callback that resends a
 * request's command through the view.
 */
package app.sysara

import analytics.CommandEvent
import app.booking10.BookingEvent
import ext.doNothing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import telematics.config.ConfigurationState
import telematics.ConfigurationStateObserver
import tracking.track

class CarSysaRaPresenter(
    private val analyticTrackerComposite: AnalyticTrackerComposite,
    private val coroutineScope: CoroutineScope,
    private val bookingEvents: Flow<BookingEvent>,
    private val configurationStateObserver: ConfigurationStateObserver,
    private val view: CarSysaRaService.View
) {

    class CommandRequest(val command: CarCommand)

    fun observeConfigurationState() {
        coroutineScope.launch {
            configurationStateObserver.observe(
                onStateChanged = { state ->
                    if (state is ConfigurationState.Configured) {
                        showConfigured(state)
                    } else {
                        showNotConfigured()
                    }
                },
                onFailure = { showNotConfigured() }
            )
        }
    }

    fun observeBookingEvents() {
        coroutineScope.launch {
            bookingEvents.collect { event ->
                when (event) {
                    BookingEvent.Ended, BookingEvent.Rejected, BookingEvent.Expired, BookingEvent.Cancelled -> onBookingFinished()
                    BookingEvent.Paused -> onBookingPaused()
                    BookingEvent.Started -> onBookingStarted()
                    else -> doNothing()
                }
            }
        }
    }

    /**
     * The returned lambda captures the request, so each call of it sends the same command again.
     */
    fun retryAction(request: CommandRequest): () -> Unit = { sendCommand(request.command) }

    fun trackCommand(startTime: Long, error: ContinentalClientCommandError?, type: CommandEvent.Type) {
        coroutineScope.launch {
            // Measured inside the launched coroutine, so the duration includes any wait before the
            // scope starts it.
            val duration = System.currentTimeMillis() - startTime
            // A command without an error counts as succeeded with an empty reason.
            val (result, reason) = if (error == null) {
                CommandEvent.Result.SUCCEED to ""
            } else {
                CommandEvent.Result.FAILED to error.reason
            }
            CommandEvent(result, duration, reason, type).track(analyticTrackerComposite)
        }
    }

    private fun showConfigured(state: ConfigurationState.Configured) = view.showConfigured(state)

    private fun showNotConfigured() = view.showNotConfigured()

    private fun sendCommand(command: CarCommand) = view.sendCommand(command)

    private fun onBookingStarted() = view.onBookingStarted()

    private fun onBookingPaused() = view.onBookingPaused()

    private fun onBookingFinished() = view.onBookingFinished()
}
