/*
 * Tests push handling through the service the manifest declares for the messaging action, created
 * with Robolectric as the system would create it. Alerts arrive as data messages with a type key.
 * Each known type must post one notification under its own id on the notifications channel, and
 * that notification must open the app's root link. The token test signs a user in and waits for
 * the first registration. It then renews the token and waits for the backend to hold the new one.
 */
package seat.code.galnotec.push

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import backend.BackendServer
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import fcm.FcmTokenService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.splash.view.LauncherActivity

/** The manifest's push service shows the vehicle alerts, whose tap opens the app, and re-registers the device on a new token. */
// The sign-in test runs first: after the other, its start-up registration was not seen in time (the
// app's Kodein containers outlive a test within this class).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(AppTestRunner::class)
class PushNotificationsTest {

    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The service that the manifest names for push messages, created as the system does. */
    private fun pushService(): FirebaseMessagingService {
        // Resolves the service by the messaging action within this package, so the test uses
        // whichever class the manifest names.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val name = checkNotNull(app.packageManager.resolveService(intent, 0)).serviceInfo.name
        // Only the class name is known, so the class is cast to Service for buildService. create()
        // runs the service's onCreate.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildService(Class.forName(name) as Class<Service>).create().get() as FirebaseMessagingService
    }

    @Test
    fun eachAlertKindShowsItsNotificationAndAnUnknownKindNone() {
        val service = pushService()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Each type maps to the notification id it must be posted under. A type not in this map
        // must post nothing.
        val ids = mapOf("maintenance" to 1110, "unexpected-movement" to 1111, "impact" to 1112, "fully-charged-battery" to 1113,
            "low-battery" to 1114, "out-battery" to 1115, "start-charging-battery" to 1116, "warning-battery" to 1117)

        ids.forEach { (type, id) ->
            service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", type).build())
            // The message names the type whose notification is missing.
            val notification = checkNotNull(manager.getNotification(null, id)) { "no notification for $type" }
            assertEquals("notifications", notification.channelId)
            // savedIntent is the intent inside the PendingIntent, so its data is the link a tap
            // opens.
            assertEquals(Uri.parse("galnotec://galnotec"), shadowOf(notification.contentIntent).savedIntent.data)
        }
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "flat-tyre").build())
        // Still one notification per known type, so flat-tyre posted none.
        assertEquals(ids.size, manager.allNotifications.size)
        // A tap opens the app's start.
        assertTrue(open(shadowOf(manager.allNotifications.first().contentIntent).savedIntent) is LauncherActivity)
    }

    @Test
    fun aNewTokenWhileSignedInRegistersTheDeviceAgain() {
        Profiles.signedIn(backend, "eva@example.com")
        // Waits for the start-up registration first, so the later check sees the renewed token and
        // not the first one.
        awaitMain { backend.devices.tokens("eva@example.com").takeIf { it.isNotEmpty() } }

        // Yields the token that is handed to the service's onNewToken.
        val token = FcmTokenService.renew()
        pushService().onNewToken(token)

        // Polls until the user's tokens on the backend include the renewed one.
        awaitMain { backend.devices.tokens("eva@example.com").values.takeIf { token in it } }
    }
}
