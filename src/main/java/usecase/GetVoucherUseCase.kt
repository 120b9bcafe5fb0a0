/*
 * Returns VoucherRepository's active voucher Result unchanged, with SixthOptionBase as its failure
 * type.
 */
package usecase

import app.payment.SelectedVoucher
import app.payment.SixthOptionBase
import app.repository.VoucherRepository
import result.Result

class GetVoucherUseCase(private val repository: VoucherRepository) {
    operator fun invoke(): Result<SixthOptionBase, SelectedVoucher> {
        return repository.getActiveVoucher()
    }
}
