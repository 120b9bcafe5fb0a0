package seat.code.galnotec.api.purchases.mapper

import moe.banana.jsonapi2.Resource
import seat.code.galnotec.api.purchases.model.PassPurchaseOrderApiModel

/**
 * Keeps only pass purchase orders; any other Resource subtype is dropped, so the result may be shorter
 * than the input or empty.
 */
fun List<Resource>.mapToSupportedPurchaseOrders() =
    mapNotNull { it.map() }

/**
 * Safe cast: yields null instead of throwing when the resource is not a PassPurchaseOrderApiModel.
 */
private fun Resource.map() = this as? PassPurchaseOrderApiModel

fun Resource.mapToSupportedPurchaseOrder() = map()
