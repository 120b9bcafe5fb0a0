package seat.code.galnotec.account

import app.session.usecase.CheckSessionStatusUseCase
import app.session.usecase.LogoutUseCase
import appdi.appDi
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.galnotec.AppTestRunner
import result.Result
import seat.code.galnotec.Backend

/**
 * J10: logging out clears the session that sign-in stored. The profile screen that hosts the
 * Log out row is not in the build yet, so the row's use case runs from the app's graph.
 */
@RunWith(AppTestRunner::class)
class LogoutTest {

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
    fun logoutClearsTheSession() {
        Accounts.confirmedAccount(backend, "lia@example.com", "Secret123")
        Accounts.signInThroughRoute("lia@example.com", "Secret123")
        val session = appDi().direct.instance<CheckSessionStatusUseCase>()
        assertTrue(session.checkSession() is Result.Success)

        appDi().direct.instance<LogoutUseCase>().logout()

        assertTrue(session.checkSession() is Result.Failure)
    }
}
