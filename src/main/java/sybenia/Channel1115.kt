/*
 * Alert notification builder that sets notification id 1115 and uses
 * NotificationLayouts.channel1115Layout as its layout.
 */
package sybenia

import android.content.Context
import app.notification2.AlertNotificationBuilder
import notificationresources.NotificationLayouts

class Channel1115(context: Context) : AlertNotificationBuilder(context) {
    override val notificationId: Int
        get() = 1115

    override val layoutId: Int
        get() = NotificationLayouts.channel1115Layout
}
