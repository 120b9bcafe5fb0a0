/*
 * Shared steps that put a signed-in user in front of the profile screen. signedIn must run first
 * in each test: it starts the launcher, then creates a confirmed account and signs in through the
 * route. createProfile, openProfile and the waiting lookups then work within that session.
 * shownChild and dialog both poll until the fragment they look for has a view.
 */
package seat.code.galnotec.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import appdi.appDi
import backend.BackendServer
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.account.Accounts
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.api.profile.model.CreateProfileApiModel
import seat.code.galnotec.api.profile.model.ProfilesAddressApiModel
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open
import seat.code.galnotec.splash.view.LauncherActivity

/** The way to the profile screen: the app's start, sign-up, the real sign-in and the 'profile' route. */
object Profiles {

    /** Starts the app (which reads the backend's configuration), signs [email] up and in. */
    fun signedIn(backend: BackendServer, email: String) {
        // setup() runs the launcher through its lifecycle. The activity it starts is awaited so
        // that start-up has finished before sign-up.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // Every caller uses this one password, so the sign-in on the next line matches the account
        // just created.
        Accounts.confirmedAccount(backend, email, "Secret123")
        Accounts.signInThroughRoute(email, "Secret123")
    }

    /** Creates the signed-in user's profile through the app's profile API, as profile creation does. */
    fun createProfile(name: String, surname: String) =
        appDi().direct.instance<ProfileApi>().post(CreateProfileApiModel(name = name, surname = surname,
            birthDate = "1990-12-10", address = ProfilesAddressApiModel("Main St 1", "2B", "08001", "Barcelona")))

    /**
     * Opens the profile route as a view intent, as a link would. The cast gives access to the
     * fragment manager.
     */
    fun openProfile(): FragmentActivity =
        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://profile"))) as FragmentActivity

    /** The child the profile screen shows once the profile has loaded (or failed to). */
    fun <T : Fragment> shownChild(screen: FragmentActivity, type: Class<T>): T = awaitMain {
        // The screen holds one fragment, and the wanted child is looked for among its children. A
        // child is returned only once it has a view, so one still being created is skipped.
        screen.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .firstOrNull { type.isInstance(it) && it.view != null }?.let(type::cast)
    }

    /** The dialog that [host] shows, once it is on screen. */
    fun <T : Fragment> dialog(host: Fragment, type: Class<T>): View = awaitMain {
        // Null until the dialog is added and has a view, which awaitMain waits for.
        host.childFragmentManager.fragments.firstOrNull { type.isInstance(it) }?.view
    }
}
