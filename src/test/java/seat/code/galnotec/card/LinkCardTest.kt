/*
 * Signs a rider in and creates their profile, opens the card screen from the profile's RFID row
 * and links a card number through the form. Finishing the card screen is taken as the link being
 * done, and the number is then read back from a freshly opened profile.
 */
package seat.code.galnotec.card

import android.widget.Button
import android.widget.EditText
import app.quamenix.LinkCardFragment
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles

/** With no card linked, the profile's RFID row opens the link form; the linked card shows on the profile. */
@RunWith(AppTestRunner::class)
class LinkCardTest {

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
    fun linkedCardShowsOnTheProfile() {
        Profiles.signedIn(backend, "lin@example.com")
        Profiles.createProfile("Lin", "Card")

        val screen = Cards.openFromProfile()
        val form = Cards.shown(screen, LinkCardFragment::class.java).requireView()
        form.findViewById<EditText>(R.id.card_view).setText("RF0000000001")
        tap(form.findViewById<Button>(R.id.link_button))

        // takeIf gives null while the screen is not finishing, so awaitMain waits until the link
        // flow closes it.
        awaitMain { screen.isFinishing.takeIf { it } }
        // Read from a newly opened profile, so the number comes from the account as loaded after
        // the link.
        assertEquals("RF0000000001", Cards.profileCardNumber())
    }
}
