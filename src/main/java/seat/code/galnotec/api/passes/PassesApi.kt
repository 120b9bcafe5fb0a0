/*
 * Declares the two reads: the pass catalogue and the caller's own purchased passes.
 */
package seat.code.galnotec.api.passes

import seat.code.galnotec.api.passes.model.PassApiModel
import seat.code.galnotec.api.passes.model.PassPurchasedOrderApiModel

interface PassesApi {
    fun getMyPasses(): List<PassPurchasedOrderApiModel>
    fun getPasses(): List<PassApiModel>
}
