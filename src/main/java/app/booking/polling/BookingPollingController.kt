/*
 * Exposes start and stop controls for a background polling loop.
 */
package app.booking.polling

interface BookingPollingController {
    fun stop()
    fun start()
}
