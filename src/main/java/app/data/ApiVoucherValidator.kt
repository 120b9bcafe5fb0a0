package app.data

import app.error2.ApiException2 as ApiException
import app.error2.ValidationError
import logging.AppLogger
import app.voucher.Status
import arrow.core.Either
import seat.code.galnotec.api.vouchers.VouchersApi

internal class ApiVoucherValidator(
    private val vouchersApi: VouchersApi
) : VoucherValidator {

    override fun validatePerBooking(bookingId: String, voucherCode: String): Either<Status, Unit> = Either.catch({ error ->
        AppLogger.error("Error validating Voucher :$error")
        error.toVoucherValidationError()
    }) {
        vouchersApi.validatePerBooking(bookingId, voucherCode)
        // Only success or failure of the call is used; its return value is ignored.
        Unit
    }

    /**
     * ValidationError is checked separately from ApiException and maps to StatusThird, the same as
     * codes 222 and 805.
     */
    private fun Throwable.toVoucherValidationError(): Status =
        when (this) {
            is ApiException -> this.toVoucherValidationError()
            is ValidationError -> Status.StatusThird
            else -> Status.StatusFirst
        }

    /**
     * The 801 to 805 codes map to the same statuses as 222 to 226 in reverse order, for example
     * 801 to StatusSixth like 224.
     */
    private fun ApiException.toVoucherValidationError(): Status =
        when (code) {
            "222" -> Status.StatusThird
            "223" -> Status.StatusFourth
            "224" -> Status.StatusSixth
            "225" -> Status.StatusSeventh
            "226" -> Status.StatusFifth
            "801" -> Status.StatusSixth
            "802" -> Status.StatusSeventh
            "803" -> Status.StatusFifth
            "804" -> Status.StatusFourth
            "805" -> Status.StatusThird
            else -> Status.StatusFirst
        }
}
