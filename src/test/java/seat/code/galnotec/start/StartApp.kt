package seat.code.galnotec.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
        val next = awaitMain { shadowOf(app).nextStartedActivity }
        println("== launcher opened ${next.dataString} and finished: ${launcher.isFinishing}")
        val target = app.packageManager.resolveActivity(next, 0)?.activityInfo?.name
        println("== screen for ${next.dataString}: ${target ?: "none in this build yet"}")
    }

    private fun show(activity: Activity) {
        awaitMain(2_000) { true }
        println("== screen ${activity.javaClass.simpleName}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { println("   fragment ${it.javaClass.simpleName}") }
        texts(activity.window.decorView).forEach { println("   text: $it") }
    }

    private fun texts(view: View): List<String> = when {
        view is TextView && view.isShown && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
