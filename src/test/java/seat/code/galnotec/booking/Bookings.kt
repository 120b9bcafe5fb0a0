/*
 * Holds the create-booking helpers. book makes a booking straight through the backend's HTTP
 * endpoint for the account of a given e-mail. openCreateBooking opens the app's create-booking
 * route, and dialogTexts reads the title and subtitle of the ActionDialogFragment that route ends
 * with.
 */
package seat.code.galnotec.booking

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.ActionDialogFragment
import backend.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open

/** The create-booking route, opened as the map's Book now opens it, and the dialog it ends with. */
object Bookings {
    /**
     * One client is shared by every call.
     */
    private val client = OkHttpClient()

    /** Books [vehicleId] for [email]'s account through the backend's own endpoint; the answer's status. */
    fun book(backend: BackendServer, email: String, type: String, vehicleId: String): Int {
        // checkNotNull fails when no account exists for the e-mail, so the account has to be
        // created first.
        val token = checkNotNull(backend.accounts.account(email)).accessToken
        // A JSON:API body in which type and vehicleId fill the vehicle relationship, for example
        // "motorcycles" with "moto-1".
        val body = """{"data":{"type":"bookings","attributes":{"mode":"car"},
            "relationships":{"vehicle":{"data":{"type":"$type","id":"$vehicleId"}}}}}"""
        // baseUrl is joined to "api/bookings" without a slash in between. use closes the response,
        // and only the status code is returned, for example 201 when the booking was made.
        return client.newCall(Request.Builder().url(backend.baseUrl + "api/bookings").header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/vnd.api+json".toMediaType())).build()).execute().use { it.code }
    }

    /**
     * query is appended without encoding, so callers pass it already in URL form.
     */
    fun openCreateBooking(query: String): FragmentActivity =
        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://create-booking?$query"))) as FragmentActivity

    /** Title and subtitle of the dialog that the create-booking screen shows once the backend answered. */
    fun dialogTexts(screen: FragmentActivity): Pair<String, String> {
        // Gives null until the first fragment has a child ActionDialogFragment with a view, so the
        // texts are read only once the dialog is drawn.
        val dialog = awaitMain {
            screen.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull { it is ActionDialogFragment && it.view != null }
        }.requireView()
        fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        return text(R.id.titleText) to text(R.id.subtitleText)
    }
}
