/*
 * Opens the main screen's drawer and reads its state for the menu tests. openDrawer taps the menu
 * button and waits through isOpen for the slide to finish. It then advances the main looper's
 * clock by two seconds, so taps on rows aren't swallowed by their one-second guard. Every isOpen
 * call moves the clock by 100 ms, so polling it inside a wait steps the slide forward.
 */
package seat.code.galnotec.menu

import android.os.Looper
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.menu2.MenuFragment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.openMain
import seat.code.galnotec.main.tap
import service.R
import java.time.Duration

/**
 * The drawer of the main screen (opened on its 'main' route), opened with the menu button. The
 * clock is moved past the rows' one-second tap guard.
 */
fun openDrawer(): MenuFragment {
    val composer = openMain()
    tap(composer.requireView().findViewById(R.id.menuButton))
    // single() throws unless exactly one MenuFragment is among the composer's children.
    val drawer = composer.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
    awaitMain { drawer.isOpen().takeIf { it } }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return drawer
}

/**
 * Whether the main screen's drawer panel is open, once its slide has run: the slide moves on each
 * drawn frame, which Robolectric doesn't draw, so the frame's step is taken here.
 */
fun MenuFragment.isOpen(): Boolean {
    val screen = requireParentFragment().requireView()
    val layout = screen.findViewById<DrawerLayout>(R.id.drawer)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    // computeScroll advances the drawer's settle by the time just idled.
    layout.computeScroll()
    return layout.isDrawerOpen(screen.findViewById<View>(R.id.drawerView))
}

/** The row fragment in the drawer's container [id], if any. */
fun MenuFragment.row(id: Int): Fragment? = childFragmentManager.findFragmentById(id)
