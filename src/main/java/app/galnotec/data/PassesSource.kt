/*
 * Fetches the user's purchased passes, or one by id, failing with FourthOptionBase.
 */
package app.galnotec.data

import app.payment.FourthOptionBase
import app.payment.PurchasedPass
import result.Result

interface PassesSource {
    fun getUserPasses(): Result<FourthOptionBase, List<PurchasedPass>>
    fun getPassById(id: String): Result<FourthOptionBase, PurchasedPass>
}
