/*
 * Runs the launcher to fetch and cache the backend's mobile configuration, opens the drawer and
 * taps the sixth row of the links list, which is an external item. The tap must only show a
 * DecisionDialog titled for the link. No activity may start until the dialog's secondButton is
 * clicked, and then the started intent must carry the external url.
 */
package seat.code.galnotec.menu

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DecisionDialog
import app.menu2.MenuFragment2
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.IdResources
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.splash.view.LauncherActivity

/**
 * An external menu item (a custom link of the backend's mobile configuration): a tap asks
 * first in a DecisionDialog, and only its positive button opens the external url.
 */
@RunWith(AppTestRunner::class)
class MenuExternalLinkTest {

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
    fun externalItemOpensItsUrlAfterTheConfirmation() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // Reading the main route's intent here takes it off the started-activity queue, so later
        // checks see only what the menu starts.
        assertEquals("galnotec://main", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
        val drawer = openDrawer()
        val links = awaitMain { drawer.row(IdResources.menuContainer) as? MenuFragment2 }
        // Six rows are awaited so that index 5, the external item, exists before the click.
        val list = awaitMain { (links.view as? RecyclerView)?.takeIf { it.childCount == 6 } }

        list.getChildAt(5).performClick()

        val dialog = awaitMain {
            // The dialog is looked up in the links fragment's child manager under its class name
            // as the tag.
            links.childFragmentManager.findFragmentByTag(DecisionDialog::class.java.name) as? DecisionDialog
        }
        assertEquals("Open Shop", dialog.requireView().findViewById<TextView>(R.id.titleText).text.toString())
        // Null here proves that the tap alone started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        dialog.requireView().findViewById<TextView>(R.id.secondButton).performClick()

        assertEquals("https://example.com/shop", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
    }
}
