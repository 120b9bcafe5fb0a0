/*
 * Builds alarm-category push notifications that use a custom RemoteViews layout. Subclasses give
 * the layoutId and may fill the views through customizeRemoteViews. buildNotification applies
 * fixed styling, attaches those views and adds a tap intent that opens the app's configured
 * navigation link. The RemoteViews object is created lazily once per builder and reused on every
 * build.
 */
package app.notification2

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.config3.requireConfiguration
import app.deeplink.GalnotecDestination
import com.google.firebase.messaging.RemoteMessage
import res.Colors
import res.Drawables

abstract class AlertNotificationBuilder(
    private val context: Context
) : PushNotificationBuilder(context) {
    abstract val layoutId: Int
    private val packageNameLazy = lazy { context.applicationContext?.packageName }
    private val packageName by packageNameLazy
    /**
     * Lazy creation means the abstract layoutId is read only on first use, after the subclass has
     * set it; read during base construction, it would not yet hold the subclass value.
     */
    private val remoteViewsLazy = lazy { RemoteViews(packageName, layoutId) }
    private val remoteViews by remoteViewsLazy
    private val resources get() = context.resources

    private fun createContentIntent(): PendingIntent {
        // The target URI is rebuilt from the configured navigation scheme each time a notification
        // is built.
        val uri = GalnotecDestination.factory(requireConfiguration().NAVIGATION_SCHEME).link.uri
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
            Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added only
        // there.
        val flags = if (Build.VERSION.SDK_INT >= 31)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT
        // notificationId is the request code, so each notification id has its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes the one for the same id.
        return PendingIntent.getActivity(context, notificationId, intent, flags)
    }

    /**
     * The default does nothing. It runs after the views are set on the builder but before build(),
     * so changes to the shared view object still show.
     */
    open fun customizeRemoteViews(
        view: RemoteViews,
        message: RemoteMessage
    ) {
    }

    override fun buildNotification(
        builder: NotificationCompat.Builder,
        message: RemoteMessage
    ): Notification {
        val notification = with (builder) {
            setSmallIcon(Drawables.alarm)
            color = resources.getColor(Colors.black, null)
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setCategory(NotificationCompat.CATEGORY_ALARM)
            setGroup("notifications:alarm")
            setCustomContentView(remoteViews)
            customizeRemoteViews(remoteViews, message)
            setContentIntent(createContentIntent())
            setAutoCancel(true)
            // When the same notificationId is posted again, the update does not sound or vibrate
            // again.
            setOnlyAlertOnce(true)
            build()
        }
        return notification
    }

    companion object
}
