/*
 * Keeps the selected pass in session storage, converting between the domain model and its storage
 * form on each read and write.
 */
package app.galnotec.data

import app.mobility.mapper.toPassModel
import app.mobility.mapper.toPassStorage
import app.payment.FifthOptionBase
import app.payment.SelectedPass
import app.preferences2.SessionStorage
import logging.Logger
import result.Result
import result.failure
import result.success

class SessionPassStore(
    private val sessionPreferences: SessionStorage
) : PassStore {

    override fun getPass(): Result<FifthOptionBase, SelectedPass> {
        return try {
            // Only reading is guarded: errors while reading or mapping are logged and become
            // FifthOption, while setPass and clearSession let exceptions propagate.
            success(sessionPreferences.getSelectedPass().toPassModel())
        } catch (error: Throwable) {
            Logger.e(error)
            failure(FifthOptionBase.FifthOption)
        }
    }

    override fun clearSession() {
        sessionPreferences.clearSelectedPass()
    }

    override fun setPass(pass: SelectedPass) {
        sessionPreferences.saveSelectedPass(pass.toPassStorage())
    }
}
