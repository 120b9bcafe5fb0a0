/*
 * Signs a user in on a fresh backend, then polls the backend's device records until the start-up
 * registration arrives. The single registered token must equal the token FcmTokenService holds.
 */
package seat.code.galnotec.push

import backend.BackendServer
import fcm.FcmTokenService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.profile.Profiles

/** Once the user signs in, the start-up registration sends the device's FCM token to the backend. */
@RunWith(AppTestRunner::class)
class RegisterDeviceForPushTest {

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
    fun signingInRegistersTheDeviceToken() {
        Profiles.signedIn(backend, "ana@example.com")

        // Registration follows sign-in without the test waiting for it, so the block returns null
        // until at least one token is stored.
        val tokens = awaitMain { backend.devices.tokens("ana@example.com").takeIf { it.isNotEmpty() } }
        // A list of exactly one value: a single registration for this user, carrying the service's
        // token.
        assertEquals(listOf(FcmTokenService.token), tokens.values.toList())
    }
}
