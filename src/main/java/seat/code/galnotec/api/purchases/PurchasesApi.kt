/*
 * Declares the purchase operations: fetch a pass purchase order by id, buy a credit pack or a
 * pass, and validate a pass purchase.
 */
package seat.code.galnotec.api.purchases

import seat.code.galnotec.api.purchases.model.PassPurchaseOrderApiModel

interface PurchasesApi {

    fun getPassById(id: String): PassPurchaseOrderApiModel

    fun purchaseCreditPack(packId: String)

    fun purchasePass(passId: String)

    fun validatePassPurchase(purchaseId: String)

}
