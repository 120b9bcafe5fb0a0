package seat.code.galnotec.account

import app.account.repository.CardsRepositoryImpl
import app.profile3.UserRepositoryImpl
import app.session.usecase.CheckSessionStatusUseCase
import appdi.appDi
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.galnotec.AppTestRunner
import profile2.DeleteUserUseCase
import result.Result
import seat.code.galnotec.Backend

/**
 * J11: deleting the account (DELETE /api/users/me) removes it on the backend and clears the
 * session. The profile screen that hosts the button is not in the build yet, so its use case is
 * built from the app's graph the way the profile module binds it.
 */
@RunWith(AppTestRunner::class)
class DeleteAccountTest {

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
    fun deletedAccountIsGoneAndSignedOut() {
        Accounts.confirmedAccount(backend, "max@example.com", "Secret123")
        Accounts.signInThroughRoute("max@example.com", "Secret123")
        val di = appDi().direct
        val deleteUser = DeleteUserUseCase(CardsRepositoryImpl(UserRepositoryImpl(di.instance())), di.instance(), di.instance())

        assertTrue(deleteUser.execute() is Result.Success)

        assertTrue(di.instance<CheckSessionStatusUseCase>().checkSession() is Result.Failure)
        assertEquals(404, Accounts.post(backend, "/api/auth/commands",
            """{"data":{"type":"sign-in","id":"me","attributes":{"email":"max@example.com","password":"Secret123"}}}"""))
    }
}
