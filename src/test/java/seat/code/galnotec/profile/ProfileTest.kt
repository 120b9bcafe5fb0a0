/*
 * Signs a user in, creates a profile through the API and opens the profile route. It then reads
 * the collapsing title and the content fragment's text views. Name and surname are joined with a
 * space to form the title. The email comes from sign-in, and the street and city come from the
 * fixed address that createProfile sends.
 */
package seat.code.galnotec.profile

import android.widget.TextView
import backend.BackendServer
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.profile.view.ProfileContentFragment

/** The 'profile' route shows the signed-in user's data as the backend holds it. */
@RunWith(AppTestRunner::class)
class ProfileTest {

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
    fun profileShowsTheBackendsData() {
        Profiles.signedIn(backend, "ada@example.com")
        Profiles.createProfile("Ada", "Lovelace")

        // shownChild waits until the load has put the content fragment on screen, so the views
        // read below are already filled.
        val screen = Profiles.openProfile()
        val content = Profiles.shownChild(screen, ProfileContentFragment::class.java).requireView()

        assertEquals("Ada Lovelace", screen.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title)
        fun text(id: Int) = content.findViewById<TextView>(id).text.toString()
        assertEquals("ada@example.com", text(R.id.profile_personal_email))
        assertEquals("Main St 1", text(R.id.profile_invoicing_street))
        assertEquals("Barcelona", text(R.id.profile_invoicing_city))
        // Four document rows for this profile, counted from the adapter rather than from the
        // laid-out children.
        assertEquals(4, content.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.profile_documents_list).adapter?.itemCount)
    }
}
