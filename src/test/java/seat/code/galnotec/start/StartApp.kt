/*
 * Runs the app from its launcher against the backend and prints what it finds: the backend's
 * address, the Application class, and then, for the launcher and for the screen it opens, the
 * fragment tree and every visible text. show lets two seconds of wall time pass before it reads a
 * screen, so loading can settle. fragments walks child fragment managers recursively with growing
 * indentation, and texts walks the view tree collecting shown, non-blank TextView texts. Nothing
 * is asserted; the test only prints.
 */
package seat.code.galnotec.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import seat.code.galnotec.AppTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.Backend
import seat.code.galnotec.application.GalnoTecApplication
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open
import seat.code.galnotec.splash.view.LauncherActivity

/**
 * Starts the app as the host does (the manifest's Application, then the launcher) against the
 * backend stand-in, and prints each screen that it reaches and what it shows. Run it with the
 * README's start command; it is not part of the test suite.
 */
@RunWith(AppTestRunner::class)
class StartApp {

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
    fun start() {
        println("== backend stand-in at ${backend.baseUrl}")
        val app = RuntimeEnvironment.getApplication()
        println("== application: ${app.javaClass.name}")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        show(launcher)
        // awaitMain removes the launcher's queued start, and that start is then opened as the
        // second screen.
        val next = awaitMain { shadowOf(app).nextStartedActivity }
        println("== launcher opened ${next.dataString} and finished: ${launcher.isFinishing}")
        show(open(next))
    }

    private fun show(activity: Activity) {
        val until = System.currentTimeMillis() + 2_000
        // awaitMain returns once the block gives a non-null value, so returning true only after
        // the deadline keeps the main looper running for about two seconds.
        awaitMain { if (System.currentTimeMillis() > until) true else null }
        println("== screen ${activity.javaClass.simpleName}")
        (activity as? FragmentActivity)?.supportFragmentManager?.let { fragments(it, "   ") }
        texts(activity.window.decorView).forEach { println("   text: $it") }
    }

    private fun fragments(manager: FragmentManager, indent: String) {
        manager.fragments.forEach {
            println("${indent}fragment ${it.javaClass.simpleName}")
            // Each level of child fragments is indented two spaces more than its parent.
            fragments(it.childFragmentManager, "$indent  ")
        }
    }

    private fun texts(view: View): List<String> = when {
        // A TextView yields its text only when it is shown and not blank. ViewGroups are descended
        // into, and any other view yields nothing.
        view is TextView && view.isShown && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
