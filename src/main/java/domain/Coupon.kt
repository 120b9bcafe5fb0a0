/*
 * Implements VouchersRepository by delegating: the selected voucher is read from and cleared in
 * tripStateStore, and validation goes to voucherValidator.
 */
package domain

import app.data.TripStateStore
import app.data.VoucherValidator
import app.voucher.Level
import app.voucher.Status
import app.voucher.Voucher
import booking.data.VouchersRepository
import result.Result

/** The voucher selected for the trip, kept on the device, and its check by the backend. */
class Coupon(
    private val tripStateStore: TripStateStore,
    private val voucherValidator: VoucherValidator,
) : VouchersRepository {
    override fun fetchSelectedVoucher(): Result<Level, Voucher> = tripStateStore.loadState()

    override fun validatePerBooking(bookingId: String, voucherCode: String): Result<Status, Unit> =
        voucherValidator.validatePerBooking(bookingId, voucherCode)

    /**
     * Uses the same tripStateStore that fetchSelectedVoucher reads, so clearing changes what the
     * next fetch sees.
     */
    override fun clearSelection() = tripStateStore.clearState()
}
