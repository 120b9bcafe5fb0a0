package booking.checkout

import app.voucher.Choice
import app.voucher.Status
import booking.data.VouchersRepository
import result.Result

/**
 * The code of the voucher chosen to pay [fetch]'s booking, once the backend accepts it for that
 * booking; none when no voucher is chosen. A refused voucher fails with the Choice of its reason.
 */
class VoucherFetcher(private val vouchersRepository: VouchersRepository) {

    fun fetch(bookingId: String): Result<Choice, String?> =
        when (val selected = vouchersRepository.getSelectedVoucher()) {
            is Result.Failure -> Result.Success(null)
            is Result.Success -> when (val check = vouchersRepository.validate(bookingId, selected.value.code)) {
                is Result.Success -> Result.Success(selected.value.code)
                is Result.Failure -> Result.Failure(check.error.toChoice())
            }
        }

    // The voucher check's refusals (ApiVoucherValidator) in the order of the finish command's own.
    private fun Status.toChoice(): Choice = when (this) {
        Status.StatusThird -> Choice.ChoiceSixth
        Status.StatusFourth -> Choice.ChoiceSeventh
        Status.StatusFifth -> Choice.ChoiceEighth
        Status.StatusSixth -> Choice.ChoiceNinth
        Status.StatusSeventh -> Choice.ChoiceTenth
        else -> Choice.ChoiceFirst
    }
}
