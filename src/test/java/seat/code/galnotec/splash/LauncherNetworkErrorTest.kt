/*
 * Checks the launcher when the backend cannot be reached. The backend is stopped before the
 * launcher starts, the network-error dialog must appear among the launcher fragment's children,
 * and no next screen may start. The backend is then restarted on the same port, and pressing the
 * dialog's action button must open the main screen link.
 */
package seat.code.galnotec.splash

import org.robolectric.RuntimeEnvironment
import app.dialog.ActionDialogFragment
import app.splash.launcher.LauncherFragment
import app.ui.layouts.PlayerControlsBinding
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import seat.code.galnotec.AppTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.splash.view.LauncherActivity

@RunWith(AppTestRunner::class)
class LauncherNetworkErrorTest {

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
    fun unreachableBackendShowsNetworkErrorAndRetryTriesAgain() {
        val port = backend.baseUrl.substringAfterLast(':').trimEnd('/').toInt()
        backend.stop()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val fragment = launcher.supportFragmentManager.fragments.single() as LauncherFragment

        val dialog = awaitMain {
            fragment.childFragmentManager.fragments.filterIsInstance<ActionDialogFragment>().firstOrNull()
        }
        // The dialog's view is bound through PlayerControlsBinding to reach its title and action
        // button.
        val binding = PlayerControlsBinding.bind(dialog.requireView())
        assertEquals(app.getString(seat.code.galnotec.R.string.core_network_error_title), binding.titleText.text.toString())
        assertEquals(app.getString(seat.code.galnotec.R.string.core_network_error_button), binding.actionButton.text.toString())
        // nextStartedActivity would return a start if one had been queued, so null means the
        // launcher stopped at the error.
        assertNull(shadowOf(app).nextStartedActivity)

        // The backend must be back before the click, so the retry that the button triggers can
        // reach it.
        backend.start(port)
        binding.actionButton.performClick()

        assertEquals("galnotec://main", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
    }
}
