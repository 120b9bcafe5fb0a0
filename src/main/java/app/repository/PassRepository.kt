/*
 * Declares pass access: reading and saving the active selected pass, listing the user's purchased
 * passes, looking one up by id, and clearing a cache.
 */
package app.repository

import app.payment.FifthOptionBase
import app.payment.FourthOptionBase
import app.payment.PurchasedPass
import app.payment.SelectedPass
import result.Result
interface PassRepository {
    fun getActivePass(): Result<FifthOptionBase, SelectedPass>
    fun getPasses(): Result<FourthOptionBase, List<PurchasedPass>>
    fun getPassById(id: String): Result<FourthOptionBase, PurchasedPass>
    fun savePass(pass: SelectedPass)
    fun clearCache()
}
