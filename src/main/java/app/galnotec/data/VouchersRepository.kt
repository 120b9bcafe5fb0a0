/*
 * Fetches the user's vouchers from the API and returns only the valid ones.
 */
package app.galnotec.data

import app.mobility.mapper.toVoucherListFromApi
import app.payment.EighthOptionBase
import app.payment.Voucher
import result.Result
import result.failure
import result.success
import logging.Logger
import seat.code.galnotec.api.vouchers.VouchersApi

class VouchersRepository(private val api: VouchersApi) : VouchersSource {
    override fun getUserVouchers(): Result<EighthOptionBase, List<Voucher>> =
        try {
            // Invalid vouchers are dropped after mapping, so the list may be empty even when the
            // API returned vouchers.
            success(api.getUserVouchers().toVoucherListFromApi().filter { it.isValid })
        } catch (error: Throwable) {
            Logger.e(error)
            failure(EighthOptionBase.EighthOption)
        }
}
