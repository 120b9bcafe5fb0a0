package seat.code.galnotec.api.purchases.model

import lf.e_2

import ol.g_2
import ol.p_2

/**
 * Sealed, so every purchase kind is listed here and a when over them can be exhaustive.
 */
sealed class PurchaseApiModel : p_2() {

    @g_2(type = "pass-purchase-order")
    data class PassPurchaseApiModel(
        @field:e_2(name = "pass")
        val pass: IdApiModel? = null
    ) : PurchaseApiModel()

    /**
     * Packs are referenced by product id, while passes nest an IdApiModel.
     */
    @g_2(type = "pack-purchase-order")
    data class PackPurchaseApiModel(
        @field:e_2(name = "productId")
        val productId: String? = null
    ) : PurchaseApiModel()
}
