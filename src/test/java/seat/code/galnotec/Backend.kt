/*
 * Test helpers that start the test backend, poll the main looper until a condition holds, and open
 * and park activities. open records each ActivityController in a shared map so that aside can
 * later pause, stop, restart and resume that same activity. Backend.start must run before any
 * activity is opened, so that the system properties are already in place.
 */
package seat.code.galnotec

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.ble.ClientComponent
import app.config2.AppConfig
import backend.BackendServer
import car.StandInBleClient
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Test helpers: the backend stand-in that the app is pointed at, and a wait on the main looper. */
object Backend {
    /**
     * Starts the backend stand-in and makes it the app's backend host, before the app starts; the
     * app's secure preferences get their key store.
     */
    fun start(): BackendServer {
        FakeAndroidKeyStore.install()
        // The car-key server's certificate is the one the app's HTTPS client trusts; the cars are the stand-in's.
        System.setProperty("javax.net.ssl.trustStore", File("stubs/backend/backend/keyserver.p12").absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty(ClientComponent.AppModule.BLE_CLIENT_PROPERTY, StandInBleClient::class.java.name)
        // also runs only after start() returns, so baseUrl is known when the host property is set.
        return BackendServer().start().also { System.setProperty(AppConfig.BACKEND_HOST_PROPERTY, it.baseUrl) }
    }
}

/** Runs the main looper until [done] gives a value (background work runs on its own threads). */
fun <T : Any> awaitMain(timeoutMs: Long = 15_000, done: () -> T?): T {
    // With the default 15000 ms and a 20 ms sleep, the loop runs at most about 750 rounds; a
    // lambda that returns false counts as a value, so callers turn false into null with takeIf.
    val deadline = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        done()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Opens the screen that the manifest's intent filters pick for [intent], as the system does. */
fun open(intent: Intent): Activity {
    val name = checkNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)) {
        "no screen for $intent"
    }.activityInfo.name
    // setup() drives the activity through create, start and resume to a visible state before it is
    // returned.
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().also { controllers[it.get()] = it }.get()
}

/**
 * Keyed by activity instance and filled only by open.
 */
private val controllers = mutableMapOf<Activity, ActivityController<Activity>>()

/** Pauses and stops this screen (one that [open] opened) while [other] runs another one, then restarts and resumes it, as the system does. */
fun Activity.aside(other: () -> Unit) {
    // checkNotNull throws IllegalStateException for an activity that open did not start.
    val controller = checkNotNull(controllers[this]).pause().stop()
    other()
    controller.restart().resume()
}
