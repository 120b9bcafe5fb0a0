/*
 * Shared steps for main-screen tests: opening the main route, finding a view only while it is
 * visible, and tapping past the screen's one-second tap guard.
 */
package seat.code.galnotec.main

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import seat.code.galnotec.open

/** Opens the 'main' route as the launcher does, and returns the screen's composer fragment. */
fun openMain(): Fragment {
    val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://main"))) as FragmentActivity
    // single throws unless the activity holds exactly one fragment, which is the composer.
    return activity.supportFragmentManager.fragments.single()
}

/** The view with [id] in [fragment]'s layout, when it is shown. */
fun <T : View> shown(fragment: Fragment, id: Int): T? =
    fragment.view?.findViewById<T>(id)?.takeIf { it.visibility == View.VISIBLE }

/**
 * Taps [view] a little over a second after the last tap: the main screen's buttons ignore taps that
 * come within a second of the one before (measured on the clock that Robolectric moves by hand).
 */
fun tap(view: View) {
    // Advances the main looper's clock by 1100 ms and runs what falls due in that time, so the
    // click lands over a second after any earlier tap.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
    view.performClick()
}
