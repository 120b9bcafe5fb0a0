package seat.code.galnotec.braze

import backend.BackendServer
import com.appboy.Appboy
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.profile.Profiles

/** The start-up initializer configures the marketing SDK, and signing in assigns the user to it. */
@RunWith(AppTestRunner::class)
class AssignUserTest {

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
    fun signingInAssignsTheUserToTheMarketingSdk() {
        Profiles.signedIn(backend, "leo@example.com")

        val sdk = Appboy.getInstance(RuntimeEnvironment.getApplication())
        // Assigning the user follows sign-in asynchronously, so awaitMain retries until
        // currentUser is no longer null.
        val user = awaitMain { sdk.currentUser }
        // A missing account gives null through ?.id, which fails the comparison unless the SDK's
        // user id is null too.
        assertEquals(backend.accounts.account("leo@example.com")?.id, user.userId)
        assertEquals(false, Appboy.isDisabled())
    }
}
