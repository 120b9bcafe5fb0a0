package app.galnotec.data

import app.mobility.mapper.toPassModel
import app.mobility.mapper.toPassStorage
import app.payment.FifthOptionBase
import app.payment.SelectedPass
import app.preferences2.SessionStorage
import e1.a_2
import e1.b_2
import e1.h_2

class SessionPassStore(
    private val sessionPreferences: SessionStorage
) : PassStore {

    override fun getPass(): a_2<FifthOptionBase, SelectedPass> {
        return try {
            // A missing or unmappable stored pass throws here and becomes FifthOption.
            b_2.b(sessionPreferences.selectedPass.toPassModel())
        } catch (error: Throwable) {
            h_2.a(error)
            b_2.a(FifthOptionBase.FifthOption)
        }
    }

    override fun clearSession() {
        // Only the selected pass is cleared, not the rest of the session storage.
        sessionPreferences.clearSelectedPass()
    }

    override fun setPass(pass: SelectedPass) {
        sessionPreferences.saveSelectedPass(pass.toPassStorage())
    }
}
