/*
 * Opens the dates selector and fills it through its pickers. open starts the launcher first so the
 * app has loaded its configuration, then opens the selector's route and moves the clock past the
 * fields' tap guard. pick fills the four fields, each by a click, a picker dialog, and its
 * positive button. storedDates reads the BookingDates from the app state taken from the DI
 * container; the cast to Result.Success fails the call if the state could not be read.
 */
package seat.code.galnotec.booking

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.booking10.BookingDates
import app.domain.mainstate.GetAppStateUseCase
import appdi.appDi
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import result.Result
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open
import seat.code.galnotec.splash.view.LauncherActivity
import java.time.Duration
import java.util.Calendar

/** The 'booking-dates-selector' screen, filled in through its date and time pickers. */
object DatesForm {
    /** Starts the app (which loads its configuration) and opens the dates selector. */
    fun open(): FragmentActivity {
        // setup runs the launcher through create, start and resume.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // Waits for the launcher to start its next screen, and that intent is thrown away.
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // The cast gives callers the supportFragmentManager that the dialog lookups need.
        val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://booking-dates-selector"))) as FragmentActivity
        // The fields ignore taps within a second of the screen's clock start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return screen
    }

    /** Tomorrow at [hour]:00. */
    fun tomorrowAt(hour: Int): Calendar = Calendar.getInstance().apply {
        // The day is added before the hour is set, so Calendar rolls the month over: 31 January
        // gives 1 February. Seconds and milliseconds keep the current values.
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
    }

    /** Picks [start] and [end] with the four fields' pickers. */
    fun pick(screen: FragmentActivity, start: Calendar, end: Calendar) {
        // Date before time for each end, and start before end.
        pickDate(screen, R.id.start_booking_date_view, start)
        pickTime(screen, R.id.start_booking_time_view, start)
        pickDate(screen, R.id.end_booking_date_view, end)
        pickTime(screen, R.id.end_booking_time_view, end)
    }

    fun checkAvailability(screen: FragmentActivity) {
        // Looks the button up as a plain View, because only a click is needed.
        screen.findViewById<android.view.View>(R.id.check_availability_button).performClick()
    }

    /** The dates kept in the app state. */
    fun storedDates(): BookingDates? =
        (appDi().direct.instance<GetAppStateUseCase>().getAppState() as Result.Success).value

    private fun pickDate(screen: FragmentActivity, field: Int, date: Calendar) {
        screen.findViewById<android.view.View>(field).performClick()
        // Waits until the latest dialog is a DatePickerDialog, so a dialog left from an earlier
        // pick is not taken.
        val dialog = awaitMain { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so it is passed
        // unchanged.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Clears the recorded dialogs so the next awaitMain only finds the picker the next click
        // opens.
        ShadowDialog.reset()
    }

    private fun pickTime(screen: FragmentActivity, field: Int, time: Calendar) {
        screen.findViewById<android.view.View>(field).performClick()
        val dialog = awaitMain { ShadowDialog.getLatestDialog() as? TimePickerDialog }
        // Only hour and minute are set, so seconds and milliseconds come from the screen, not from
        // time.
        dialog.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowDialog.reset()
    }
}
