/*
 * Extension functions on Context start or stop BookingPollingService, doing nothing while the
 * realtime feature is disabled.
 */
package bookingservice

import android.content.Context
import app.config3.requireFeatures
import app.ui.extensions.createIntent
import seat.code.emobility.realtime.service.BookingPollingService

fun Context.startBookingPollingService() {
  if (requireFeatures().isRealtimeEnabled)
      startService(createIntent(BookingPollingService::class.java))
}

fun Context.stopBookingPollingService() {
  // The flag is read again here, so a stop is also skipped when disabled.
  if (requireFeatures().isRealtimeEnabled)
      stopService(createIntent(BookingPollingService::class.java))
}
