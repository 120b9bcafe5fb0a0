/*
 * Holds the currently selected voucher: read it as a Result, replace it, or clear it.
 */
package app.galnotec.data

import app.payment.SelectedVoucher
import app.payment.SixthOptionBase
import result.Result

interface VoucherStore {
    fun getVoucher(): Result<SixthOptionBase, SelectedVoucher>
    fun setVoucher(voucher: SelectedVoucher)
    fun clearVoucher()
}
