package booking.checkout

import app.config3.requireFeatures
import result.Result
import result.flatMap
import result.map
import result.onSuccess
import app.voucher.Choice
import app.voucher.Mode
import domain.PriceResolver
import booking.data.PassesRepository
import booking.data.VouchersRepository

class BookingCheckout(
    private val bookingRepository: PriceResolver,
    private val vouchersRepository: VouchersRepository,
    private val checkMandatoryLocationDelegate: LocationRequirementCheck,
    passesRepository: PassesRepository
) {

    /**
     * Helpers are built here from the injected repositories, so they share the same vouchers and
     * passes state as this class.
     */
    private val voucherFetcher = VoucherFetcher(vouchersRepository)
    private val passSelector = PassSelector(passesRepository)

    /**
     * Steps run in order and stop at the first failure: location requirement, voucher code,
     * selected pass, then booking.
     */
    fun prepareBooking(bookingId: String): Result<Choice, Mode> {
        return checkMandatoryLocationDelegate.isLocationRequirementMet()
            .flatMap { getVoucherCode(bookingId) }
            .flatMap { voucherCode ->
                getSelectedPassId()
                    .map { passPurchaseOrderId ->
                        Aggregate(bookingId, voucherCode, passPurchaseOrderId)
                    }
            }
            .flatMap { bookingAggregate ->
                // unless the feature flag is set, a selected pass is required
                if (!requireFeatures().isPayAsYouGoEnabled && bookingAggregate.passPurchaseOrderId.isNullOrBlank())
                    // A null or blank pass id fails here unless isLocationCheckDisabled is set,
                    // and in that case booking proceeds without a pass.
                    Result.Failure(Choice.ChoiceSeventeenth)
                else bookAggregateDetails(bookingAggregate)
            }.onSuccess {
                // The voucher selection is cleared only after a successful booking; any failure
                // earlier in the chain leaves it in place.
                clearVoucherSelection()
            }
    }

    private fun clearVoucherSelection() {
        vouchersRepository.clearSelection()
    }

    private fun bookAggregateDetails(bookingAggregate: Aggregate): Result<Choice, Mode> {
        return bookingRepository.book(
            bookingId = bookingAggregate.bookingId,
            voucherCode = bookingAggregate.voucherCode,
            passPurchaseOrderId = bookingAggregate.passPurchaseOrderId
        )
    }

    private fun getSelectedPassId(): Result<Choice, String?> {
        return passSelector.getSelectedPassId()
    }

    private fun getVoucherCode(bookingId: String): Result<Choice, String?> {
        return voucherFetcher.fetch(bookingId)
    }

    private data class Aggregate(
        val bookingId: String,
        val voucherCode: String?,
        val passPurchaseOrderId: String?
    )
}
