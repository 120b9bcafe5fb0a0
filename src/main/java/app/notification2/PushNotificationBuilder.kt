/*
 * Base for posting push notifications. show creates the channel on API 26 and above, asks the
 * subclass's buildNotification to fill a NotificationCompat.Builder bound to channelId, and posts
 * the result under notificationId. Channel id and name come from configuration at construction and
 * may be overridden. show reports success whenever posting returns, and any exception propagates
 * to the caller.
 */
package app.notification2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.config3.requireConfiguration
import com.google.firebase.messaging.RemoteMessage
import res.Colors
import result.Result
import result.ResultFactory

abstract class PushNotificationBuilder(
    private val context: Context
) {
    abstract val notificationId: Int
    /**
     * The value is read from configuration once, when the builder is constructed.
     */
    open val channelId = requireConfiguration().PUSH_NOTIFICATION_CHANNEL_ID
    open val channelName = requireConfiguration().PUSH_NOTIFICATION_CHANNEL_NAME
    private val notificationManagerLazy = lazy { context.getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager }
    private val notificationManager by notificationManagerLazy

    protected abstract fun buildNotification(
        builder: NotificationCompat.Builder,
        message: RemoteMessage
    ): Notification

    /**
     * Posting again with the same notificationId replaces the notification already shown.
     */
    private fun postNotification(notification: Notification) {
        NotificationManagerCompat
            .from(context)
            .notify(notificationId, notification)
    }

    /**
     * This runs on every show. Recreating a channel with an existing id does not reset settings
     * the user has changed.
     */
    private fun createChannel(
        context: Context
    ) {
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.lightColor = context.getColor(Colors.value)
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(channel)
    }

    fun show(
        message: RemoteMessage
    ): Result<Unit, Unit> {
        // The success value is made before anything is posted, so this method never returns a
        // failure.
        val result = ResultFactory.success(Unit)
        // NotificationChannel exists only from API 26, and earlier versions post without one.
        if (Build.VERSION.SDK_INT >= 26)
            createChannel(context)
        postNotification(
            buildNotification(
                NotificationCompat.Builder(
                    context,
                    channelId
                ),
                message
            )
        )
        return result
    }
}
