/*
 * Links a card through the app's own UserApi, taken from its DI container, rather than through the
 * form. It opens the card screen from the profile, where the unlink fragment must show that
 * number. It then taps Unlink and confirms in the decision dialog. Once the screen finishes, the
 * same API must report no cards on the account.
 */
package seat.code.galnotec.card

import android.widget.Button
import android.widget.TextView
import app.dialog.DecisionDialog
import app.quamenix.QuameNixFragment
import appdi.appDi
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.api.auth.model.LinkCardApiModel
import seat.code.galnotec.api.user.UserApi
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles

/** With a card linked, the profile's RFID row shows it; Unlink, once confirmed, leaves the account without it. */
@RunWith(AppTestRunner::class)
class UnlinkCardTest {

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
    fun confirmedUnlinkRemovesTheCard() {
        Profiles.signedIn(backend, "una@example.com")
        Profiles.createProfile("Una", "Card")
        // The UserApi instance from the app's DI container is used to link the card directly and,
        // at the end, to read the account's cards.
        val userApi = appDi().direct.instance<UserApi>()
        userApi.linkCard(LinkCardApiModel("RF0000000002"))

        val screen = Cards.openFromProfile()
        val unlink = Cards.shown(screen, QuameNixFragment::class.java)
        assertEquals("RF0000000002", unlink.requireView().findViewById<TextView>(R.id.card_number_text).text.toString())
        tap(unlink.requireView().findViewById<Button>(R.id.unlink_button))
        // The second button of the decision dialog is the one that confirms the unlink.
        Profiles.dialog(unlink, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()

        awaitMain { screen.isFinishing.takeIf { it } }
        // Asked only after the screen has finished, so the unlink request is done before the cards
        // are read.
        assertEquals(emptyList<String>(), userApi.getCards().cards)
    }
}
