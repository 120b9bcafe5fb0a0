package domain

import app.data.TripStateStore
import app.data.VoucherValidator
import app.voucher.Level
import app.voucher.Status
import app.voucher.Voucher
import booking.data.VouchersRepository
import result.Result

/** [VouchersRepository] over the stored voucher choice and the backend's voucher check. */
class Coupon(
    private val tripStateStore: TripStateStore,
    private val voucherValidator: VoucherValidator
) : VouchersRepository {

    override fun getSelectedVoucher(): Result<Level, Voucher> =
        tripStateStore.loadState().fold({ Result.Failure(it) }, { Result.Success(it) })

    override fun validate(bookingId: String, voucherCode: String): Result<Status, Unit> =
        voucherValidator.validatePerBooking(bookingId, voucherCode).fold({ Result.Failure(it) }, { Result.Success(it) })

    override fun clearSelection() = tripStateStore.clearState()
}
