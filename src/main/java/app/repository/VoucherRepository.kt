/*
 * Declares voucher access: listing the user's vouchers, reading and saving the active selected
 * voucher, and clearing the stored selection.
 */
package app.repository

import app.payment.EighthOptionBase
import app.payment.SelectedVoucher
import app.payment.Voucher
import app.payment.SixthOptionBase
import result.Result
interface VoucherRepository {
    fun getUserVouchers(): Result<EighthOptionBase, List<Voucher>>
    fun getActiveVoucher(): Result<SixthOptionBase, SelectedVoucher>
    fun saveVoucher(voucher: SelectedVoucher)
    fun clearCache()
}
