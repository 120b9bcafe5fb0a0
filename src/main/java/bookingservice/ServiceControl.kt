package bookingservice

import android.content.Context
import app.config3.AppConfigs
import app.ui.extensions.createIntent
import seat.code.galnotec.realtime.service.BookingPollingService

/**
 * Does nothing when the booking polling feature is off, so callers need no feature check of their
 * own.
 */
fun Context.startBookingPollingService() {
  if (AppConfigs.requireFeatures().isBookingPollingEnabled)
      startService(createIntent(BookingPollingService::class.java))
}

fun Context.stopBookingPollingService() {
  if (AppConfigs.requireFeatures().isBookingPollingEnabled)
      stopService(createIntent(BookingPollingService::class.java))
}
