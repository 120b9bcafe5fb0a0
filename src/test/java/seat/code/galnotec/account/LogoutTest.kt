/*
 * Checks logging out end to end. A signed-in account with a profile opens the profile, taps the
 * log-out row and confirms, and then the session check must fail.
 */
package seat.code.galnotec.account

import android.widget.Button
import app.dialog.DecisionDialog
import app.session.usecase.CheckSessionStatusUseCase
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
import seat.code.emobility.profile.view.LogoutFragment
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.profile.view.ProfileContentFragment

/** The profile's Log out row, once confirmed, clears the session that sign-in stored and closes the profile. */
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
        Profiles.signedIn(backend, "lia@example.com")
        Profiles.createProfile("Lia", "Moreno")
        val session = appDi().direct.instance<CheckSessionStatusUseCase>()
        // The session is checked first, so that the later failure can only come from the logout.
        assertTrue(session.checkSession() is Result.Success)
        val screen = Profiles.openProfile()
        val content = Profiles.shownChild(screen, ProfileContentFragment::class.java)
        // The log-out row is added as a child fragment after the profile content shows, so its
        // view is awaited.
        val logout = awaitMain { content.childFragmentManager.fragments.firstOrNull { it is LogoutFragment }?.view }

        tap(logout.findViewById<Button>(R.id.item_button))
        // The dialog is searched for under the row fragment, so the row is fetched again as a
        // Fragment rather than as its view.
        val row = content.childFragmentManager.fragments.first { it is LogoutFragment }
        // Here the dialog's secondButton confirms, whereas the delete flow uses firstButton.
        Profiles.dialog(row, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()

        awaitMain { screen.isFinishing.takeIf { it } }
        assertTrue(session.checkSession() is Result.Failure)
    }
}
