/*
 * Checks both the manifest wiring and the effect of the boot receiver. The shadow application
 * lists the receivers that match BOOT_COMPLETED, and the test expects exactly that one receiver.
 * The broadcast is then sent, and the main looper is idled so the receiver runs before the
 * initializer's flag is read.
 */
package seat.code.galnotec.boot

import android.content.Intent
import backend.BackendServer
import bo.app.BootInitializer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend

/** The system's BOOT_COMPLETED reaches the manifest's receiver, which starts the marketing SDK. */
@RunWith(AppTestRunner::class)
class BootReceiverTest {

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

    @Test
    fun bootCompletedRunsTheReceiver() {
        val app = RuntimeEnvironment.getApplication()
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        // Comparing with a one-element list also fails if any other receiver is registered for the
        // same action.
        assertEquals(listOf("app.boot.BootReceiver"),
            shadowOf(app).getReceiversForIntent(boot).map { it.javaClass.name })

        app.sendBroadcast(boot)
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(BootInitializer.isInitialized)
    }
}
