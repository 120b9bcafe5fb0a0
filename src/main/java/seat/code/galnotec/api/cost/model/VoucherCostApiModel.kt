/*
 * Carries the voucher type and discount nested in a cost resource; the type defaults to UNKNOWN
 * when not set.
 */
package seat.code.galnotec.api.cost.model

import com.squareup.moshi.Json

import seat.code.galnotec.api.vouchers.model.VoucherTypeApiModel

data class VoucherCostApiModel(
    @field:Json(name = "type")
    val voucherType: VoucherTypeApiModel = VoucherTypeApiModel.UNKNOWN,
    @field:Json(name = "discount")
    val discount: Double = 0.0,
)
