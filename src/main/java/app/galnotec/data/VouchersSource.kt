/*
 * Single-method contract for fetching the user's vouchers as a Result.
 */
package app.galnotec.data

import app.payment.EighthOptionBase
import app.payment.Voucher
import result.Result

fun interface VouchersSource {
    fun getUserVouchers(): Result<EighthOptionBase, List<Voucher>>
}
