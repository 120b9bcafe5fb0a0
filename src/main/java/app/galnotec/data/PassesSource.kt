package app.galnotec.data

import app.payment.FourthOptionBase
import app.payment.PurchasedPass
import e1.a_2

/**
 * Lookups of purchased passes, with FourthOptionBase on any failure.
 */
interface PassesSource {
    fun getUserPasses(): a_2<FourthOptionBase, List<PurchasedPass>>
    fun getPassById(id: String): a_2<FourthOptionBase, PurchasedPass>
}
