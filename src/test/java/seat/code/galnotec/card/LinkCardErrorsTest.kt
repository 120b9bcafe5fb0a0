package seat.code.galnotec.card

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.ActionDialogFragment
import app.quamenix.LinkCardFragment
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles

/** The refusals on the 'card' route as the profile opens it without a card: an empty number, a card the backend does not know. */
@RunWith(AppTestRunner::class)
class LinkCardErrorsTest {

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

    private fun linkForm(email: String): Pair<FragmentActivity, LinkCardFragment> {
        Profiles.signedIn(backend, email)
        // An empty cardNumber query parameter is what makes the card screen show the link form
        // instead of a linked card.
        val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://card?cardNumber="))) as FragmentActivity
        return screen to Cards.shown(screen, LinkCardFragment::class.java)
    }

    /**
     * Types into the form's field and taps Link; the caller reads the outcome from the field or
     * from a dialog.
     */
    private fun link(form: LinkCardFragment, number: String) {
        form.requireView().findViewById<EditText>(R.id.card_view).setText(number)
        tap(form.requireView().findViewById<Button>(R.id.link_button))
    }

    @Test
    fun emptyNumberIsMarkedOnTheField() {
        val (screen, form) = linkForm("empty@example.com")
        // Two spaces are expected to count as an empty number, so the check applies to blank input
        // as well as to an empty string.
        link(form, "  ")

        val field = form.requireView().findViewById<TextInputLayout>(R.id.card_input_layout)
        // The error is set after the tap; awaitMain waits for it to be non-null before its text is
        // compared.
        assertEquals("Enter the card number", awaitMain { field.error }.toString())
        // An open screen shows that the refusal kept the user on the form.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun unknownCardIsRefused() {
        val (screen, form) = linkForm("unknown@example.com")
        link(form, "RF9999999999")

        val dialog = Profiles.dialog(form, ActionDialogFragment::class.java)
        assertEquals("Card not available", dialog.findViewById<TextView>(R.id.titleText).text.toString())
        assertFalse(screen.isFinishing)
    }
}
