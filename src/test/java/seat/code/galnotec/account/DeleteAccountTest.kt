/*
 * An end-to-end test of account deletion against one backend started for the whole class. It signs
 * in, creates a profile, opens the profile screen and confirms the deletion through two dialogs.
 * It then checks the result both in the app's session and on the backend.
 */
package seat.code.galnotec.account

import android.widget.Button
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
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
import result.Result
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.profile.view.ProfileContentFragment

/**
 * "Delete account" on the profile, once confirmed, deletes the account on the backend
 * (DELETE /api/users/me) and clears the session; acknowledging the notice closes the profile.
 */
@RunWith(AppTestRunner::class)
class DeleteAccountTest {

    companion object {
        /**
         * Set in startBackend before any test runs and stopped after all of them, so every test in
         * the class shares its accounts.
         */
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
        Profiles.signedIn(backend, "max@example.com")
        Profiles.createProfile("Max", "Vidal")
        val screen = Profiles.openProfile()
        val content = Profiles.shownChild(screen, ProfileContentFragment::class.java)

        tap(content.requireView().findViewById<Button>(R.id.profile_delete_button))
        // firstButton confirms the deletion dialog, and actionButton then dismisses the notice
        // that follows.
        Profiles.dialog(content, DecisionDialog::class.java).findViewById<Button>(R.id.firstButton).performClick()
        Profiles.dialog(content, ActionDialogFragment::class.java).findViewById<Button>(R.id.actionButton).performClick()

        // takeIf turns false into null, so awaitMain keeps polling until the screen is finishing.
        awaitMain { screen.isFinishing.takeIf { it } }
        assertTrue(appDi().direct.instance<CheckSessionStatusUseCase>().checkSession() is Result.Failure)
        // The backend answers 404 to a sign-in once the account is gone, unlike the 401 that the
        // other tests get for a wrong password.
        assertEquals(404, Accounts.post(backend, "/api/auth/commands",
            """{"data":{"type":"sign-in","id":"me","attributes":{"email":"max@example.com","password":"Secret123"}}}"""))
    }
}
