package app.repository

import app.payment.ActivePassError
import app.payment.PassesError
import app.payment.PurchasedPass
import app.payment.SelectedPass
import result.Result
/**
 * Active pass is kept locally, while the pass list and lookups by id come from the remote source.
 */
interface PassRepository {
    fun getActivePass(): Result<ActivePassError, SelectedPass>
    fun getPasses(): Result<PassesError, List<PurchasedPass>>
    fun getPassById(id: String): Result<PassesError, PurchasedPass>
    fun savePass(pass: SelectedPass)
    fun clearCache()
}
