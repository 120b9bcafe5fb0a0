package seat.code.galnotec.api.cost.model

import lf.e_2

import seat.code.galnotec.api.vouchers.model.VoucherTypeApiModel

/**
 * Read from the "voucher" key of a cost; a missing type falls back to UNKNOWN, discount to zero.
 */
data class VoucherCostApiModel(
    @field:e_2(name = "type")
    val voucherType: VoucherTypeApiModel = VoucherTypeApiModel.UNKNOWN,
    @field:e_2(name = "discount")
    val discount: Double = 0.0,
)
