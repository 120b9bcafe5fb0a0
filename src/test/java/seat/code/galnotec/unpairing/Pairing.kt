/*
 * pairedRider signs in, requests a code for VIN, verifies it with the code the backend recorded as
 * sent, and checks that the pairing took. unpairRow then opens the drawer and waits for the unlink
 * row's button.
 */
package seat.code.galnotec.unpairing

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.pairing.pairingDi
import app.ui.state.UiState
import backend.BackendServer
import org.kodein.di.direct
import org.kodein.di.instance
import profile.status.ProfileStatusUpdater
import res.IdResources
import seat.code.galnotec.R
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesPairingApi
import seat.code.galnotec.awaitMain
import seat.code.galnotec.menu.openDrawer
import seat.code.galnotec.menu.row
import seat.code.galnotec.profile.Profiles

/**
 * A signed-in rider paired with a motorcycle: the pairing is made through the app's pairing API
 * (code, then VIN + code), and the pairing status the drawer row follows is set to paired, as the
 * app has no pairing screen of its own that would do it.
 */
object Pairing {
    const val VIN = "VINMOTO0000000001"

    fun pairedRider(backend: BackendServer, email: String) {
        Profiles.signedIn(backend, email)
        val api = pairingDi.direct.instance<MotorcyclesPairingApi>()
        api.requestPairingCode(VIN)
        // checkNotNull fails the setup if the backend recorded no code for the rider.
        api.verifyPairingCode(VIN, checkNotNull(backend.pairings.sentCode(email)))
        // Fails fast if the backend holds no VIN, or another VIN, for the rider.
        check(backend.pairings.pairedVin(email) == VIN)
        pairingDi.direct.instance<ProfileStatusUpdater>().updateStatus(UiState.Empty)
    }

    /** The drawer's "Unlink motorcycle" row, once its button shows. */
    fun unpairRow(): Pair<Fragment, Button> {
        val row = checkNotNull(openDrawer().row(IdResources.unpairContainer))
        // awaitMain retries until the row's view exists and its button is visible.
        val button = awaitMain { row.view?.findViewById<Button>(R.id.button)?.takeIf { it.visibility == View.VISIBLE } }
        return row to button
    }
}
