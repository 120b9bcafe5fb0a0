/*
 * Implements the purchase operations by running blocking Retrofit calls on the injected service.
 * Each method runs its call synchronously on the calling thread. Any IOException is logged at
 * debug level and turned into ApiException2 with code "500". Both purchase methods post to the
 * same create endpoint and differ only in the Resource subtype they build.
 */
package seat.code.galnotec.api.purchases

import java.io.IOException

import app.error2.ApiException2

import seat.code.galnotec.api.purchases.mapper.mapToSupportedPurchaseOrder
import seat.code.galnotec.api.purchases.model.IdApiModel
import seat.code.galnotec.api.purchases.model.PassPurchaseOrderApiModel
import seat.code.galnotec.api.purchases.model.PurchaseApiModel

import timber.log.Timber

class PurchasesRetrofitApi(
    private val service: PurchasesRetrofitService,
) : PurchasesApi {

    override fun getPassById(id: String): PassPurchaseOrderApiModel {

        val response = try {
            service.getPassById(id)
                .execute()
                .body()!!
        } catch (e: IOException) {
            Timber.d(e)
            // Every network failure reports this same code, whatever its underlying cause.
            throw ApiException2("500")
        }

        // A resource that is not a pass purchase order maps to null, and the !! throws
        // NullPointerException.
        return response.mapToSupportedPurchaseOrder()!!
    }

    override fun purchaseCreditPack(packId: String) {

        // A credit pack is identified directly by productId.
        val purchaseCreditPackRequestBody = PurchaseApiModel.PackPurchaseApiModel(
            productId = packId
        )

        try {
            service.create(purchaseCreditPackRequestBody)
                .execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun purchasePass(passId: String) {

        // A pass is referenced through a nested IdApiModel rather than a plain product id.
        val purchasePassRequestBody = PurchaseApiModel.PassPurchaseApiModel(
            pass = IdApiModel(id = passId)
        )

        try {
            service.create(purchasePassRequestBody)
                .execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun validatePassPurchase(purchaseId: String) {
        try {
            service.validatePassPurchase(purchaseId).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

}
