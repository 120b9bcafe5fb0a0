/*
 * Checks the multi-pass picker against a backend seeded with three passes for one signed-in user.
 * The activity starts with a required amount of two. Its list is laid out by hand, because no
 * frames are drawn, and rows are tapped to pick passes. Confirming must return result code 111
 * with the values addPass returned for the picked passes, in the order they were picked.
 */
package seat.code.galnotec.passes

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.checkout.view.MultiPassesActivity
import seat.code.galnotec.main.tap
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles

/** The passes screen lists the account's passes; the passes picked, one a passenger, go back to the caller. */
@RunWith(AppTestRunner::class)
class MultiPassesTest {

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
    fun twoPassesPickedForTwoPassengersGoBack() {
        Profiles.signedIn(backend, "rider@example.com")
        // addPass returns the value that the result intent must later contain for this pass.
        val weekly = backend.passes.addPass("rider@example.com", "Weekly pass", price = 0.5)
        val monthly = backend.passes.addPass("rider@example.com", "Monthly pass")
        backend.passes.addPass("rider@example.com", "Night pass")
        // The required amount of 2 caps the picks and is the denominator the counter shows, as in
        // 2/2.
        val intent = Intent(RuntimeEnvironment.getApplication(), MultiPassesActivity::class.java)
            .putExtra("extra:requiredPassesAmount", 2)

        val screen = open(intent)

        // The summary row, one row a pass, the footer.
        val list = awaitMain {
            // Five children: row 0 is the summary, rows 1 to 3 are the three passes in the order
            // added, and row 4 is the footer. relayout runs on each poll so that rows bound since
            // the last poll are counted.
            screen.findViewById<RecyclerView>(R.id.passes_recycler_view)?.also { it.relayout() }?.takeIf { it.childCount == 5 }
        }
        assertEquals("Weekly pass", list.row(1).findViewById<TextView>(R.id.pass_name).text.toString())
        tap(list.row(1))
        tap(list.row(2))
        // A third pass is one more than the passengers: it isn't taken.
        tap(list.row(3).findViewById(R.id.pass_check_box))
        // 2/2 shows the third tap was refused, because the picks already equal the required
        // amount.
        assertEquals("2/2", list.row(0).findViewById<TextView>(R.id.passes_counter).text.toString())

        tap(screen.findViewById(R.id.passes_confirm_button))

        assertEquals(111, shadowOf(screen).resultCode)
        // Only the first two passes come back, so the refused third tap added nothing.
        assertEquals(listOf(weekly, monthly), shadowOf(screen).resultIntent.getStringArrayListExtra("extra:selectedPasses"))
    }
}

/** The list's row at [position], once the list is laid out in full. */
private fun RecyclerView.row(position: Int): View = relayout().let { getChildAt(position) }

/** Lays [this] list out in full (Robolectric draws no frames), so that all its rows are bound. */
private fun RecyclerView.relayout() {
    // Marks the list for layout so that the following measure and layout really run again instead
    // of reusing the previous pass.
    requestLayout()
    // Width stays exactly the current width. An UNSPECIFIED height lets the list measure as tall
    // as all its rows, so none is left unbound below the edge.
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    // Placing the list at its full measured height keeps every row attached, so
    // getChildAt(position) matches the adapter position.
    layout(left, top, right, top + measuredHeight)
}
