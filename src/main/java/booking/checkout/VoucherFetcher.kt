/*
 * Combines reading the selected voucher with checking its code against a booking into one Result.
 */
package booking.checkout

import app.voucher.Choice
import booking.data.VouchersRepository
import result.Result
import result.map
import result.mapFailure

/** The code of the voucher selected for the trip once the backend accepts it for the booking; null when none is selected. */
class VoucherFetcher(private val vouchersRepository: VouchersRepository) {
    /**
     * Any fetch failure, whatever its Level, counts as no voucher. A failed validation turns every
     * Status into Choice.ChoiceFirst, and a passed one returns the validated code.
     */
    fun fetch(bookingId: String): Result<Choice, String?> =
        when (val selected = vouchersRepository.fetchSelectedVoucher()) {
            is Result.Failure -> Result.Success(null)
            is Result.Success -> vouchersRepository.validatePerBooking(bookingId, selected.value.code)
                .map { selected.value.code }
                .mapFailure { Choice.ChoiceFirst }
        }
}
