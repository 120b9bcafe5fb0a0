/*
 * Checks that the network status provider follows the system's connectivity callbacks. The test
 * waits for the app's start-up to register a network callback on the ConnectivityManager and takes
 * the status provider from NetworkContextHolder's container. It then drives the callback by hand:
 * with no network the status is Failure, onAvailable turns it into Success, and onLost turns it
 * back into Failure.
 */
package seat.code.galnotec.networkmonitor

import android.net.ConnectivityManager
import app.network2.NetworkContextHolder
import backend.BackendServer
import networkmonitor.NetworkStatusProvider
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import result.Result
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain

/**
 * As the app starts, the manifest's start-up provider runs NetworkMonitorBootstrap, which, once
 * the app has started, watches the system's validated internet networks; the status follows them.
 */
@RunWith(AppTestRunner::class)
class NetworkMonitorTest {

    companion object {
        // The app's start-up also registers the device for push once signed in: it reads the
        // session, which needs the backend host and the key store that Backend.start() sets up.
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
    fun statusFollowsTheSystemsNetworks() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The first registered callback is taken as the monitor's; the wait covers start-up work
        // that runs after the application is created.
        val callback = awaitMain { shadowOf(connectivity).networkCallbacks.firstOrNull() }
        val status = NetworkContextHolder.di.direct.instance<NetworkStatusProvider>()
        assertTrue(status.getStatus() is Result.Failure)

        // Status is asserted straight after each callback with no wait, so the provider must
        // update within the call itself.
        val network = ShadowNetwork.newInstance(1)
        callback.onAvailable(network)
        assertTrue(status.getStatus() is Result.Success)

        callback.onLost(network)
        assertTrue(status.getStatus() is Result.Failure)
    }
}
