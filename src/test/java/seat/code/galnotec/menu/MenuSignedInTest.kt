/*
 * Saves a session through the SessionRepository2 of menuDi before the drawer opens, so the drawer
 * is built in its signed-in state. The wallet row is awaited as the sign that the signed-in rows
 * are placed. The account, notifications and trips rows are then checked at once, and no
 * LoginFragment may be present among the drawer's children.
 */
package seat.code.galnotec.menu

import app.account.Session
import app.di5.menuDi
import app.menu2.LoginFragment
import app.menu2.NotificationsFragment
import app.menu2.ProfileFragment
import app.menu2.TripsHistoryFragment
import app.menu2.WalletFragment
import app.repository2.SessionRepository2
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import res.IdResources
import result.Result
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain

/**
 * Signed in: the session is kept where the app keeps it (SessionRepository2 from the drawer's
 * container, which CheckSessionStatusUseCase reads); the drawer shows the signed-in rows, not Login.
 */
@RunWith(AppTestRunner::class)
class MenuSignedInTest {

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
    fun signedInDrawerShowsTheAccountRows() {
        val sessions = menuDi.direct.instance<SessionRepository2>()
        // The save must return Result.Success; otherwise the drawer would open signed out and the
        // later row checks would fail less clearly.
        assertTrue(sessions.saveSession(Session("user-1", "rider@example.com", "access-1", "refresh-1")) is Result.Success)

        val drawer = openDrawer()

        awaitMain { drawer.row(IdResources.walletContainer) as? WalletFragment }
        assertTrue(drawer.row(IdResources.accountContainer) is ProfileFragment)
        assertTrue(drawer.row(IdResources.notificationsContainer) is NotificationsFragment)
        assertTrue(drawer.row(IdResources.tripsContainer) is TripsHistoryFragment)
        assertFalse(drawer.childFragmentManager.fragments.any { it is LoginFragment })
    }
}
