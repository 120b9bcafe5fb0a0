/*
 * Foreground service that keeps the presenter's active search running while it is alive.
 * onStartCommand makes sure the notification channel exists, promotes the service to the
 * foreground with a fixed notification, and then starts the search asynchronously. onDestroy
 * leaves the foreground state and stops the search, also asynchronously. Binding returns a
 * TelematicBinder built around this service.
 */
package seat.code.galnotec.norbedor.services.continental

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import concurrency.launchJob as executeAsync
import car.telematics.TelematicBinder
import app.di12.AppDi
import org.kodein.di.instance
import logging.Logger
import app.norbedor.presentation.NorbeDorActiveSearchPresenter
import seat.code.galnotec.R

internal class ContinentalTelematicService : Service() {

  private val presenter: NorbeDorActiveSearchPresenter by AppDi.di.instance()

  private val binder: IBinder = TelematicBinder(this)

  private val notificationManager: NotificationManager by lazy {
    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
  }

  /**
   * Built lazily on first use, once the service has a context for resources. CHANNEL_ID must match
   * the id registered in createNotificationChannel2.
   */
  private val notificationBuilder: NotificationCompat.Builder by lazy {
    NotificationCompat.Builder(this, CHANNEL_ID).apply {
      setContentTitle(resources.getString(R.string.telematics_active_search_notification_title))
      setSmallIcon(R.drawable.ic_stat_continental)
      color = resources.getColor(R.color.colorPrimary, null)
    }
  }

  @RequiresApi(Build.VERSION_CODES.O)
  private fun createNotificationChannel2() {
    // Creating a channel whose id already exists does not add a duplicate, so repeating this on
    // every start command keeps a single channel.
    val channel = NotificationChannel(
      CHANNEL_ID,
      CHANNEL_NAME,
      NotificationManager.IMPORTANCE_DEFAULT
    )

    channel.lightColor = getColor(R.color.white)
    // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
    channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

    notificationManager.createNotificationChannel(channel)
  }

  /**
   * Notification channels exist only from API 26; on older versions NotificationCompat ignores the
   * builder's channel id.
   */
  private fun createChannelIfNeeded() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createNotificationChannel2()
    }
  }

  private fun startSearch() = presenter.onStartActiveSearch()

  private fun stopSearch() = presenter.onStopActiveSearch()

  override fun onBind(intent: Intent): IBinder {
    return binder
  }

  /**
   * Channel setup and startForeground run before this method returns; the search starts in
   * executeAsync. START_NOT_STICKY keeps the system from restarting the service after it is
   * killed; the bootstrap starts it again on the next main-state emission.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    createChannelIfNeeded()

    // Has to run promptly after startForegroundService, otherwise the system stops the app on API
    // 26 and above.
    startForeground(
      NOTIFICATION_ID,
      notificationBuilder.build()
    )

    executeAsync {
      Logger.info("CONTINENTAL -> Start Car Telematics Active Search")
      startSearch()
    }
    return START_NOT_STICKY
  }

  override fun onDestroy() {
    executeAsync {
      stopForeground(true)

      Logger.info("CONTINENTAL -> Stop Car Telematics Active Search")

      stopSearch()

      super.onDestroy()
    }
  }

  companion object {

    private const val CHANNEL_ID = "Telematics"

    private const val CHANNEL_NAME = "Telematics Service"

    private const val NOTIFICATION_ID = 36785
  }
}
