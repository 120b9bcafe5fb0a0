package app.galnotec.data

import app.payment.EighthOptionBase
import app.payment.Voucher
import e1.a_2

/**
 * Contract for listing the user's vouchers, with EighthOptionBase on failure.
 */
fun interface VouchersSource {
    fun getUserVouchers(): a_2<EighthOptionBase, List<Voucher>>
}
