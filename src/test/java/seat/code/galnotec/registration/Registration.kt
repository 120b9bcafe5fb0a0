/*
 * Helpers that take a new account into registration and through its personal data form.
 * createProfileForm comes first: it runs the launcher, creates a confirmed account, signs in
 * through a route, and waits for the CreateProfileFragment2 child to have a view. type,
 * pickBirthDate and fillProfile then act on that form. savedProfile chains all of them with the
 * save and returns the intent the app starts next.
 */
package seat.code.galnotec.registration

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.create.profile.CreateProfileFragment2
import backend.BackendServer
import org.robolectric.shadows.ShadowDialog
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.account.Accounts
import seat.code.galnotec.splash.view.LauncherActivity

/** The registration steps as the app reaches them: sign-in without a profile opens 'create-profile'. */
object Registration {

    /** Signs [email] up and in, opens the screen sign-in leads to, and returns it with its form. */
    fun createProfileForm(backend: BackendServer, email: String): Pair<FragmentActivity, Fragment> {
        // The launcher is set up and the activity it starts is taken off the queue. Later reads of
        // nextStartedActivity then see only what sign-in and the form lead to.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // The password given here must match the one used for sign-in on the next line.
        Accounts.confirmedAccount(backend, email, "Secret123")
        val screen = open(Accounts.signInThroughRoute(email, "Secret123")) as FragmentActivity
        // The form is a child of the screen's only fragment. It is taken only once its view
        // exists, because type and pickBirthDate call requireView, which would throw before then.
        val form = awaitMain {
            screen.supportFragmentManager.fragments.single().childFragmentManager.fragments
                .firstOrNull { it is CreateProfileFragment2 && it.view != null }
        }
        return screen to form
    }

    /**
     * Sets the text directly, so the field's listeners see one change with the whole string.
     */
    fun type(form: Fragment, id: Int, text: String) = form.requireView().findViewById<EditText>(id).setText(text)

    /** Fills in every field of the personal data [form]. */
    fun fillProfile(form: Fragment) {
        type(form, R.id.name_view, "Eva")
        type(form, R.id.surname_view, "Soler")
        // Month 4 counts from 0, so this is 10 May 1990.
        pickBirthDate(form, 1990, 4, 10)
        type(form, R.id.street_view, "Main St")
        type(form, R.id.postal_code_view, "08001")
        type(form, R.id.city_view, "Barcelona")
    }

    /** Signs [email] up and in, saves the personal data as a new rider does, and returns the next screen's intent. */
    fun savedProfile(backend: BackendServer, email: String): Intent {
        val (_, form) = createProfileForm(backend, email)
        fillProfile(form)
        // Saving the complete form leads to the next screen; its intent is read from the
        // application's queue.
        form.requireView().findViewById<TextView>(R.id.save).performClick()
        // The intent is returned without opening it, so callers can check its route first.
        return awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    }

    /** Picks [year]-[month]-[day] (month from 0) in the birth date picker that tapping the date opens. */
    fun pickBirthDate(form: Fragment, year: Int, month: Int, day: Int) {
        // Tapping the date field opens a dialog.
        form.requireView().findViewById<TextView>(R.id.select_birth_date_view).performClick()
        // The as? cast yields null while the latest dialog is not a DatePickerDialog, so the wait
        // continues until the picker is shown.
        val picker = awaitMain { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        // updateDate takes the month from 0, as [month] already is; the positive button then sets
        // the date on the form.
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
