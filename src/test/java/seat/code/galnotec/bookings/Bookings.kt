/*
 * Puts bookings for a user straight into the backend state and opens the screens that show them:
 * the trips history from the drawer, a booking's detail by route, and its lists, texts, dialogs
 * and time picker. add writes the reference as "REF-000" followed by the day, and the start and
 * end with Instant.toString, so in UTC ISO-8601 form, with the end two hours after the start. Most
 * helpers wait through awaitMain on a lambda that gives null until the screen is ready.
 */
package seat.code.galnotec.bookings

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.app.TimePickerDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DecisionDialog
import app.ui.layouts.PlayerSettingsBinding
import backend.BackendServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import res.IdResources
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.menu.openDrawer
import seat.code.galnotec.menu.row
import seat.code.galnotec.open
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** Bookings that a user made, put straight into the backend stand-in's state, and the screens that show them. */
object Bookings {
    /**
     * One station shared by every booking; its name is the text the detail screen is expected to
     * show.
     */
    private val station = mapOf("type" to "car-stations", "id" to "st-1",
        "attributes" to mapOf("name" to "Plaça Catalunya", "location" to mapOf("latitude" to 41.387, "longitude" to 2.170)))
    /**
     * Attached only when add is called with withCost; 12.5 EUR is the charge the detail shows.
     */
    private val cost = mapOf("type" to "costs", "id" to "cost-1",
        "attributes" to mapOf("chargedCashAmount" to 12.5, "currency" to "EUR", "perActiveTime" to 0.25))

    /** A two-hour booking of [email] from 10:00 (here) on day [day] of January 2027, or from [start], at a station; its id. */
    fun add(backend: BackendServer, email: String, status: String, day: Int, withCost: Boolean = false,
            start: Instant = january2027(day, 10)) = backend.bookings.add(
        email,
        mapOf("status" to status, "referenceId" to "REF-000$day", "reservationStart" to start.toString(),
            "reservationEnd" to start.plus(2, ChronoUnit.HOURS).toString()),
        station = station,
        cost = cost.takeIf { withCost }
    )

    /** [hour]:00 on day [day] of January 2027 in this machine's time zone, as the app shows dates. */
    fun january2027(day: Int, hour: Int): Instant = LocalDateTime.of(2027, 1, day, hour, 0).atZone(ZoneId.systemDefault()).toInstant()

    /**
     * A getter, so each read takes the shadow of the current application.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Opens the trips history with the drawer's Trips row, as a rider does. */
    fun openHistory(): FragmentActivity {
        val drawer = openDrawer()
        // Drains earlier started intents, so the read below finds the Trips row's intent.
        while (app.nextStartedActivity != null) Unit
        // checkNotNull fails when the drawer has no Trips row.
        tap(checkNotNull(drawer.row(IdResources.tripsContainer)).requireView())
        return open(awaitMain { app.nextStartedActivity }) as FragmentActivity
    }

    /**
     * bookingId is appended as given, with no encoding.
     */
    fun openDetail(id: String): FragmentActivity =
        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://booking-detail?bookingId=$id"))) as FragmentActivity

    /** The list [id] of [screen] once it shows [rows] rows, laid out (Robolectric draws no frames). */
    fun list(screen: FragmentActivity, id: Int, rows: Int): RecyclerView = awaitMain {
        screen.findViewById<RecyclerView>(id)?.also {
            // Robolectric draws no frames, so the list is measured at exactly 480 by 800 and laid
            // out by hand; without this it has no child rows and getChildAt returns null.
            it.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 480, 800)
        }?.takeIf { it.adapter?.itemCount == rows }
    }

    /** The text of the view [id] once it shows [expected] (or any text, without one). */
    fun FragmentActivity.shownText(id: Int, expected: String? = null): String = awaitMain {
        // Empty text counts as not shown yet, so this waits past a blank field.
        findViewById<TextView>(id)?.text?.toString()?.takeIf { it.isNotEmpty() && (expected == null || it == expected) }
    }

    /** Taps [view] and opens the screen that the tap started (for a result). */
    fun FragmentActivity.follow(view: View): Pair<FragmentActivity, Intent> {
        tap(view)
        // The tap starts a screen for a result, and the intent is returned so the caller can later
        // pass the result back with receiveResult.
        val intent = awaitMain { shadowOf(this).nextStartedActivityForResult }.intent
        return open(intent) as FragmentActivity to intent
    }

    /** The dialog fragment of type [type] that [screen]'s content shows, once on screen. */
    fun <T : Fragment> dialog(screen: FragmentActivity, type: Class<T>): View = awaitMain {
        // Searches the child fragments of every top-level fragment and takes the first of the type
        // whose view exists.
        screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { type.isInstance(it) && it.view != null }?.view
    }

    /** Confirms the question that [screen] asks. */
    fun confirm(screen: FragmentActivity) = PlayerSettingsBinding.bind(dialog(screen, DecisionDialog::class.java)).secondButton.performClick()

    /** Picks [hour]:[minute] in the time picker that a tap on [field] opens; the text it then shows. */
    fun FragmentActivity.pickTime(field: Int, hour: Int, minute: Int): String {
        // The field is found on this activity.
        tap(findViewById(field))
        val picker = awaitMain { ShadowDialog.getLatestDialog() as? TimePickerDialog }
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Reads the field only once the picker has closed, so the text is the one set after the
        // pick.
        return awaitMain { findViewById<TextView>(field).text.toString().takeIf { picker.isShowing.not() } }
    }
}
