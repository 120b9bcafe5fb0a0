/*
 * Hands a selected voucher to VoucherRepository for saving; nothing is returned to callers.
 */
package usecase

import app.payment.SelectedVoucher
import app.repository.VoucherRepository

class SaveVoucherUseCase(private val repository: VoucherRepository) {
    operator fun invoke(voucher: SelectedVoucher) {
        repository.saveVoucher(voucher)
    }
}
