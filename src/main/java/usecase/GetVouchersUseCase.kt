/*
 * Returns the user's voucher list from VoucherRepository as one Result, passed through unchanged.
 */
package usecase

import app.payment.EighthOptionBase
import app.payment.Voucher
import app.repository.VoucherRepository
import result.Result

class GetVouchersUseCase(private val repository: VoucherRepository) {
    operator fun invoke(): Result<EighthOptionBase, List<Voucher>> {
        return repository.getUserVouchers()
    }
}
