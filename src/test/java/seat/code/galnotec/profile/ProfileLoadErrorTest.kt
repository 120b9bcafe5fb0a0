/*
 * Signs in an account that has no profile and opens the profile route. The profile screen must
 * then show ProfileDeleteFragment as its child, with its action button visible. It must keep the
 * plain title My account and never add the content fragment.
 */
package seat.code.galnotec.profile

import android.view.View
import android.widget.Button
import backend.BackendServer
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import profile.edit.ProfileDeleteFragment
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.profile.view.ProfileContentFragment

/** Error path: a profile the backend does not have (404) shows the delete screen under the plain title. */
@RunWith(AppTestRunner::class)
class ProfileLoadErrorTest {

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
    fun missingProfileShowsTheDeleteScreen() {
        // No createProfile call, so this account has no profile on the backend.
        Profiles.signedIn(backend, "noprofile@example.com")

        val screen = Profiles.openProfile()
        val error = Profiles.shownChild(screen, ProfileDeleteFragment::class.java).requireView()

        assertEquals(View.VISIBLE, error.findViewById<Button>(R.id.action_button).visibility)
        assertEquals("My account", screen.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title)
        // Checked among the children of the screen's single fragment, where the content fragment
        // would otherwise be added.
        assertTrue(screen.supportFragmentManager.fragments.single().childFragmentManager.fragments.none { it is ProfileContentFragment })
    }
}
