package app.galnotec.data

import app.mobility.mapper.toPassFromPurchaseOrder
import app.mobility.mapper.toPassList
import app.payment.FourthOptionBase
import app.payment.PurchasedPass
import e1.a_2
import e1.b_2
import e1.h_2
import seat.code.galnotec.api.passes.PassesApi
import seat.code.galnotec.api.purchases.PurchasesApi

class PassRepository(
    private val purchasesService: PurchasesApi,
    private val passesService: PassesApi
) : PassesSource {

    /**
     * Failures from the call or the mapping share one FourthOption result.
     */
    override fun getUserPasses(): a_2<FourthOptionBase, List<PurchasedPass>> {
        return try {
            b_2.b(passesService.getMyPasses().toPassList())
        } catch (error: Throwable) {
            h_2.a(error)
            b_2.a(FourthOptionBase.FourthOption)
        }
    }

    override fun getPassById(id: String): a_2<FourthOptionBase, PurchasedPass> {
        return try {
            val purchase = purchasesService.getPassById(id)
            val order = purchase?.toPassFromPurchaseOrder()
                ?: throw IllegalAccessException("The purchase with id $id does not exist")
            b_2.b(order)
        } catch (error: Throwable) {
            // The unknown-id case is therefore indistinguishable from a network error to callers.
            h_2.a(error)
            b_2.a(FourthOptionBase.FourthOption)
        }
    }
}
