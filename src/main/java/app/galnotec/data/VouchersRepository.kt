package app.galnotec.data

import app.mobility.mapper.toVoucherListFromApi
import app.payment.EighthOptionBase
import app.payment.Voucher
import e1.a_2
import e1.b_2
import e1.h_2
import seat.code.galnotec.api.vouchers.VouchersApi

class VouchersRepository(private val api: VouchersApi) : VouchersSource {
    override fun getUserVouchers(): a_2<EighthOptionBase, List<Voucher>> =
        try {
            // Vouchers failing isValid are dropped, so an empty list is a success, not a failure.
            b_2.b(api.getUserVouchers().toVoucherListFromApi().filter { it.isValid() })
        } catch (error: Throwable) {
            h_2.a(error)
            b_2.a(EighthOptionBase.EighthOption)
        }
}
