/*
 * Open base Resource type that PassPurchaseOrderApiModel extends.
 */
package seat.code.galnotec.api.purchases.model

import moe.banana.jsonapi2.Resource

open class PurchaseOrder : Resource()
