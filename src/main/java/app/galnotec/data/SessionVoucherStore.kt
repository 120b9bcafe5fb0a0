/*
 * Keeps the selected voucher in session storage, converting between SelectedVoucher and its
 * storage form on every read and write.
 */
package app.galnotec.data

import app.mobility.mapper.toVoucher
import app.mobility.mapper.toVoucherStorage
import app.payment.SelectedVoucher
import app.payment.SixthOptionBase
import app.preferences2.SessionStorage
import result.Result
import result.failure
import result.success
import logging.Logger

class SessionVoucherStore(
    private val sessionPreferences: SessionStorage
) : VoucherStore {

    override fun getVoucher(): Result<SixthOptionBase, SelectedVoucher> {
        return try {
            // Only reading is guarded: errors while reading or mapping are logged and returned as
            // SixthOption, while setVoucher and clearVoucher propagate any exception.
            success(sessionPreferences.getSelectedVoucher().toVoucher())
        } catch (error: Throwable) {
            Logger.e(error)
            failure(SixthOptionBase.SixthOption)
        }
    }

    override fun setVoucher(voucher: SelectedVoucher) {
        sessionPreferences.saveVoucher(voucher.toVoucherStorage())
    }

    override fun clearVoucher() {
        sessionPreferences.clearSelectedVoucher()
    }
}
