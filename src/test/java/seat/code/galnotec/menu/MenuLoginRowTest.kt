package seat.code.galnotec.menu

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.menu2.LoginFragment
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import seat.code.galnotec.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain

/**
 * The drawer's Login row (J20), hosted in a plain activity until the main screen's composer, which
 * adds the drawer, is in the build: a tap opens the sign-in chooser.
 */
@RunWith(AppTestRunner::class)
class MenuLoginRowTest {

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
    fun loginRowOpensTheSignInChooser() {
        val app = RuntimeEnvironment.getApplication()
        var closed = false
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val row = LoginFragment.create { closed = true }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, row).commitNow()

        val label = row.requireView().findViewById<TextView>(R.id.menu_row_card_text)
        assertEquals(app.getString(R.string.menu_login), label.text.toString())
        // The row ignores taps within a second of the clock's start, as it does of the last tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        row.requireView().performClick()

        val next = awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals("galnotec://sign-in-chooser", next.dataString)
        assertEquals(true, closed)
    }
}
