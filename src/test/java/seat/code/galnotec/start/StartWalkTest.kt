/*
 * Walks a new user's first screens by dispatching touch events at screen coordinates. Every layout
 * problem goes into faults, and the list is asserted empty only at the end, so one run reports all
 * problems. Each loop round opens the drawer from the main screen, touches the first clickable
 * view in the account container, picks sign-in or sign-up on the chooser and checks the screen it
 * reaches. check takes the visible views of the whole window, keeps those under the given root
 * that are clickable or show text and are not clipped by an ancestor, and records four problems:
 * zero size, off-screen placement, being covered at the middle, or text in its background's
 * colour.
 */
package seat.code.galnotec.start

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ScrollingView
import androidx.drawerlayout.widget.DrawerLayout
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open
import seat.code.galnotec.splash.view.LauncherActivity
import java.time.Duration

/**
 * A new user's way in on a phone of 360 by 740 dp, by touch from the launcher: the main screen, its
 * drawer, the sign-in chooser, sign-in and sign-up. On each screen every control and text that is
 * shown has a size, lies on the screen (or in something that scrolls) and is what a touch on its
 * middle reaches, not a button inside it that does nothing.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartWalkTest {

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

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * faults belongs to the test instance; check fills it across every screen, and it is compared
     * with an empty list at the end.
     */
    private val faults = mutableListOf<String>()

    @Test
    fun everyScreenWithinThreeTouchesIsUsable() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = next()
        // The main screen is checked only once its menu button is shown.
        check("main", main.window.decorView, shown(main, R.id.main_map_menu_button))

        // Each pair holds the chooser option to touch and a view whose appearance shows that the
        // screen it opens has loaded.
        for ((choice, form) in listOf(R.id.sign_in to R.id.login, R.id.sign_up to R.id.sign_up_save)) {
            touch(shown(main, R.id.menuButton))
            val drawer = main.findViewById<DrawerLayout>(R.id.drawer)
            // The drawer opens by animation. Each pass advances the looper 100 ms and calls
            // computeScroll, until the drawer reports that it is open.
            awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); drawer.computeScroll(); drawer.isDrawerOpen(main.findViewById<View>(R.id.drawerView)).takeIf { it } }
            // find returns the first shown clickable view, depth first, so the account row is
            // whichever clickable view comes first in the container.
            val login = awaitMain { find(main.findViewById(R.id.menu_account_container)) { it.isClickable } }
            check("drawer", main.findViewById(R.id.drawerView), login)
            touch(login)
            val chooser = next()
            check("sign-in chooser", chooser.window.decorView, shown(chooser, choice))
            touch(shown(chooser, choice))
            val screen = next()
            // getResourceEntryName gives the name of the choice's id, so the label names the
            // screen after the option that led to it.
            check("screen after ${chooser.resources.getResourceEntryName(choice)}", screen.window.decorView, shown(screen, form))
        }
        assertEquals(emptyList<String>(), faults)
    }

    /**
     * nextStartedActivity removes the oldest queued start, so an earlier start that was never used
     * would be opened here instead of the one just made.
     */
    private fun next(): Activity = open(awaitMain { shadowOf(app).nextStartedActivity })

    /**
     * Waits until the view exists and is shown, so touches and checks never run on a hidden view.
     */
    private fun shown(activity: Activity, id: Int): View = awaitMain { activity.findViewById<View>(id)?.takeIf { it.isShown } }

    /**
     * Hidden subtrees are skipped entirely, and a parent is tested before its children.
     */
    private fun find(view: View, found: (View) -> Boolean): View? = when {
        !view.isShown -> null
        found(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), found) }
        else -> null
    }

    /** Taps the middle of [view] through its window, as a finger does, past the one-second tap guards. */
    private fun touch(view: View) {
        // Idling 1,100 ms of looper time first means that each touch lands more than a second
        // after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val (x, y) = middle(view)
        val root = view.rootView
        val time = SystemClock.uptimeMillis()
        // DOWN and UP at the same point, 50 ms apart, make a tap. Dispatching from the root lets
        // the view hierarchy decide which view receives it.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
        // Idling afterwards runs the click handlers and any posted work before the caller looks
        // for the next screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Records what is wrong on the screen [name] under [root], once [loaded] is laid out. */
    private fun check(name: String, root: View, loaded: View) {
        // A width above zero shows that layout has happened; checking before layout would report
        // every view as 0 px.
        awaitMain { loaded.takeIf { it.width > 0 } }
        val window = root.rootView
        // Views are collected from the whole window, not just from root, so a view outside root
        // can still count as covering one inside it.
        val views = mutableListOf<View>().also { all(window, it) }
        // Only views under root that are clickable or show non-blank text are judged. Views lying
        // wholly outside some ancestor are skipped because they cannot be seen.
        for (view in views.filter { isIn(it, root) && (it.isClickable || it is TextView && it.text.isNotBlank()) && !clipped(it) }) {
            val what = "$name: ${(view as? TextView)?.text ?: view.javaClass.simpleName}"
            val place = rect(view)
            when {
                view.width == 0 || view.height == 0 -> faults += "$what is 0 px"
                // Inside something that scrolls, a view may lie beyond the screen, so its place
                // and whether it is covered are not judged.
                scrolls(view) -> {}
                !Rect(0, 0, window.width, window.height).contains(place) -> faults += "$what is off the screen at $place"
                // views is in tree order, with parents before children and later siblings after
                // earlier ones, so the last enabled clickable view holding this view's middle is
                // taken as the one a touch reaches. It counts as covering unless it is this view
                // or a twin of it. A view inside this one also does not count, except a plain
                // Button that is not a CompoundButton and has no click listener, because the touch
                // would stop on a button that does nothing.
                view.isClickable && view.isEnabled && views.last { it.isClickable && it.isEnabled && rect(it).contains(place.centerX(), place.centerY()) }
                    .let { it !== view && !twins(it, view) && (!isIn(it, view) || it is Button && it !is CompoundButton && !it.hasOnClickListeners()) } -> faults += "$what is covered"
            }
            // Without a plain colour background, inv() of the text colour is compared instead; it
            // always differs from the colour itself, so only a known ColorDrawable colour can
            // raise this fault.
            if (view is TextView && (background(view) ?: view.currentTextColor.inv()) == view.currentTextColor) faults += "$what is in its background's colour"
        }
    }

    private fun all(view: View, into: MutableList<View>) {
        // Views that are not VISIBLE are left out, together with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        into += view
        if (view is ViewGroup) for (i in 0 until view.childCount) all(view.getChildAt(i), into)
    }

    private fun ancestors(view: View) = generateSequence(view.parent as? View) { it.parent as? View }
    private fun isIn(view: View, root: View) = view === root || ancestors(view).any { it === root }
    private fun scrolls(view: View) = ancestors(view).any { it is ScrollingView || it is ScrollView || it is AdapterView<*> }
    /**
     * A view counts as clipped only when its rectangle does not overlap some ancestor's rectangle
     * at all; a partial overlap still counts as visible.
     */
    private fun clipped(view: View) = ancestors(view).any { !Rect.intersects(rect(view), rect(it)) }
    /**
     * The nearest background up the tree is taken, starting with the view itself. If that
     * background is not a ColorDrawable, the result is null, even when a further ancestor has one.
     */
    private fun background(view: View) = (listOf(view) + ancestors(view)).firstNotNullOfOrNull { it.background }.let { it as? ColorDrawable }?.color
    /** The drawer adds its account row again on each login check, so one row may lie on a copy of itself. */
    private fun twins(one: View, other: View) = one.javaClass == other.javaClass && rect(one) == rect(other) && (one as? TextView)?.text == (other as? TextView)?.text
    private fun middle(view: View) = rect(view).let { it.centerX() to it.centerY() }
    /**
     * The rectangles use screen coordinates from getLocationOnScreen, so views in different
     * parents can be compared directly.
     */
    private fun rect(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
}
