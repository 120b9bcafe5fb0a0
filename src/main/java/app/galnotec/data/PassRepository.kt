/*
 * Loads the user's purchased passes from the passes API, or a single pass from the purchases API,
 * and maps each into domain models. Both methods log any error and return the same FourthOption
 * failure, so callers cannot tell a failed call from a missing pass.
 */
package app.galnotec.data

import app.mobility.mapper.toPassFromPurchaseOrder
import app.mobility.mapper.toPassList
import app.payment.FourthOptionBase
import app.payment.PurchasedPass
import logging.Logger
import result.Result
import result.failure
import result.success
import seat.code.galnotec.api.passes.PassesApi
import seat.code.galnotec.api.purchases.PurchasesApi

class PassRepository(
    private val purchasesService: PurchasesApi,
    private val passesService: PassesApi
) : PassesSource {

    override fun getUserPasses(): Result<FourthOptionBase, List<PurchasedPass>> {
        return try {
            success(passesService.getMyPasses().toPassList())
        } catch (error: Throwable) {
            Logger.e(error)
            failure(FourthOptionBase.FourthOption)
        }
    }

    override fun getPassById(id: String): Result<FourthOptionBase, PurchasedPass> {
        return try {
            val purchase = purchasesService.getPassById(id)
            // A null purchase is turned into an exception so that it reaches the same catch and
            // failure path as a failed call.
            val order = purchase?.toPassFromPurchaseOrder()
                ?: throw IllegalAccessException("The purchase with id $id does not exist")
            success(order)
        } catch (error: Throwable) {
            Logger.e(error)
            failure(FourthOptionBase.FourthOption)
        }
    }
}
