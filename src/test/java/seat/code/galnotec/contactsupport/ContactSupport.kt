/*
 * Reaches the contact support screen through the drawer, then reads and taps its list of contact
 * methods. openFromDrawer checks that the tapped row started the contact-support deep link and
 * then opens that intent itself, because Robolectric records started activities without starting
 * them. tapRow reads the same record to give back the intent a row starts.
 */
package seat.code.galnotec.contactsupport

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contactsupport.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.IdResources
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.menu.openDrawer
import seat.code.galnotec.menu.row
import seat.code.galnotec.open

/** The way to contact support: the drawer's contact support row opens the 'contact-support' route. */
object ContactSupport {

    /** Taps the drawer's contact support row and opens the screen of the route it starts. */
    fun openFromDrawer(): Activity {
        val drawer = openDrawer()
        val row = awaitMain { drawer.row(IdResources.contactSupportContainer)?.view }
        tap(row)
        // nextStartedActivity also takes the intent off Robolectric's record, so each call sees
        // the next intent started.
        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        check(next.dataString == "galnotec://contact-support") { "opened ${next.dataString}" }
        return open(next)
    }

    /** The rows of the contact methods list, once [count] are shown. */
    fun rows(screen: Activity, count: Int): RecyclerView = awaitMain {
        screen.findViewById<RecyclerView>(R.id.contact_support_list)?.takeIf { it.childCount == count }
    }

    /**
     * Reads only the laid-out children, so call it after rows has waited for the expected count.
     */
    fun RecyclerView.labels(): List<String> = (0 until childCount).map {
        getChildAt(it).findViewById<TextView>(R.id.contact_support_item_label).text.toString()
    }

    /** Taps row [index] and gives the intent it starts. */
    fun RecyclerView.tapRow(index: Int): Intent {
        tap(getChildAt(index))
        return awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    }
}
