package seat.code.galnotec.api.purchases.model

import ol.p_2

/**
 * Open so that purchase order models such as PassPurchaseOrderApiModel can extend it.
 */
open class PurchaseOrder : p_2()
