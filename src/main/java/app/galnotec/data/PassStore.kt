package app.galnotec.data

import app.payment.FifthOptionBase
import app.payment.SelectedPass
import e1.a_2

/**
 * Holds the single selected pass for the current session.
 */
interface PassStore {
    fun getPass(): a_2<FifthOptionBase, SelectedPass>
    fun setPass(pass: SelectedPass)
    fun clearSession()
}
