package seat.code.galnotec.menu

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.menu2.MenuFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The drawer hosted in a plain activity (the main screen that adds it is not in the build yet);
 * [onClose] is the drawer's close callback. The clock is moved past the rows' one-second tap guard.
 */
fun openDrawer(onClose: () -> Unit = {}): MenuFragment {
    val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val drawer = MenuFragment.create(onClose)
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, drawer).commitNow()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return drawer
}

/** The row fragment in the drawer's container [id], if any. */
fun MenuFragment.row(id: Int): Fragment? = childFragmentManager.findFragmentById(id)
