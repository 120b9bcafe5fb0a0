/*
 * Implements VoucherRepository with the same split as the pass repository. The user's vouchers are
 * read from a VouchersSource, while the selected voucher is saved to and read from a VoucherStore.
 */
package app.repository

import app.galnotec.data.VoucherStore
import app.galnotec.data.VouchersSource
import app.payment.EighthOptionBase
import app.payment.SelectedVoucher
import app.payment.Voucher
import app.payment.SixthOptionBase
import result.Result
class VoucherRepositoryImpl(
    private val remoteDataSource: VouchersSource,
    private val localDataSource: VoucherStore
) : VoucherRepository {

    override fun getUserVouchers(): Result<EighthOptionBase, List<Voucher>> {
        return remoteDataSource.getUserVouchers()
    }

    override fun getActiveVoucher(): Result<SixthOptionBase, SelectedVoucher> {
        return localDataSource.getVoucher()
    }

    override fun saveVoucher(voucher: SelectedVoucher) {
        localDataSource.setVoucher(voucher)
    }

    /**
     * Clears only the locally stored voucher; the remote voucher list is not affected.
     */
    override fun clearCache() = localDataSource.clearVoucher()
}
