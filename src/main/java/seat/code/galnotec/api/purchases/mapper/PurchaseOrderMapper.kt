package seat.code.galnotec.api.purchases.mapper

import ol.p_2
import seat.code.galnotec.api.purchases.model.PassPurchaseOrderApiModel

/**
 * Keeps only pass purchase orders; any other p_2 subtype is dropped, so the result may be shorter
 * than the input or empty.
 */
fun List<p_2>.mapToSupportedPurchaseOrders() =
    mapNotNull { it.map() }

/**
 * Safe cast: yields null instead of throwing when the resource is not a PassPurchaseOrderApiModel.
 */
private fun p_2.map() = this as? PassPurchaseOrderApiModel

fun p_2.mapToSupportedPurchaseOrder() = map()
