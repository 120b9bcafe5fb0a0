/*
 * Holds the currently selected pass: read it as a Result, replace it, or clear it.
 */
package app.galnotec.data

import app.payment.FifthOptionBase
import app.payment.SelectedPass
import result.Result

interface PassStore {
    fun getPass(): Result<FifthOptionBase, SelectedPass>
    fun setPass(pass: SelectedPass)
    fun clearSession()
}
