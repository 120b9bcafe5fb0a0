/*
 * Sealed hierarchy of purchase resources, where a pass purchase carries a pass id and a pack
 * purchase carries a product id.
 */
package seat.code.galnotec.api.purchases.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

sealed class PurchaseApiModel : Resource() {

    /**
     * Uses the same JSON:API type name as PassPurchaseOrderApiModel.
     */
    @JsonApi(type = "pass-purchase-order")
    data class PassPurchaseApiModel(
        @field:Json(name = "pass")
        val pass: IdApiModel? = null
    ) : PurchaseApiModel()

    @JsonApi(type = "pack-purchase-order")
    data class PackPurchaseApiModel(
        @field:Json(name = "productId")
        val productId: String? = null
    ) : PurchaseApiModel()
}
