package app.galnotec.data

import app.payment.SelectedVoucher
import app.payment.SixthOptionBase
import e1.a_2

/**
 * Holds the single selected voucher for the current session.
 */
interface VoucherStore {
    fun getVoucher(): a_2<SixthOptionBase, SelectedVoucher>
    fun setVoucher(voucher: SelectedVoucher)
    fun clearVoucher()
}
