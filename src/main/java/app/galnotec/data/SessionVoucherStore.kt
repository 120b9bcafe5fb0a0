package app.galnotec.data

import app.mobility.mapper.toVoucher
import app.mobility.mapper.toVoucherStorage
import app.payment.SelectedVoucher
import app.payment.SixthOptionBase
import app.preferences2.SessionStorage
import e1.a_2
import e1.b_2
import e1.h_2

class SessionVoucherStore(
    private val sessionPreferences: SessionStorage
) : VoucherStore {

    override fun getVoucher(): a_2<SixthOptionBase, SelectedVoucher> {
        return try {
            // A missing or unmappable stored voucher throws here and becomes SixthOption.
            b_2.b(sessionPreferences.selectedVoucher.toVoucher())
        } catch (error: Throwable) {
            h_2.a(error)
            b_2.a(SixthOptionBase.SixthOption)
        }
    }

    override fun setVoucher(voucher: SelectedVoucher) {
        sessionPreferences.saveVoucher(voucher.toVoucherStorage())
    }

    override fun clearVoucher() {
        // Only the selected voucher is cleared, not the rest of the session storage.
        sessionPreferences.clearSelectedVoucher()
    }
}
