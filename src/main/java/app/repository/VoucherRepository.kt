package app.repository

import app.payment.ActiveVoucherError
import app.payment.SelectedVoucher
import app.payment.Voucher
import app.payment.VouchersError
import result.Result
/**
 * Vouchers come from the remote source, while the selected voucher is held locally.
 */
interface VoucherRepository {
    fun getUserVouchers(): Result<VouchersError, List<Voucher>>
    fun getActiveVoucher(): Result<ActiveVoucherError, SelectedVoucher>
    fun saveVoucher(voucher: SelectedVoucher)
    fun clearCache()
}
