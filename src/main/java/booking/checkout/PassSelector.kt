package booking.checkout

import result.Result
import result.flatMap
import result.map
import result.mapFailure
import app.voucher.Choice
import app.voucher.Kind
import booking.data.PassesRepository

class PassSelector(private val passesRepository: PassesRepository) {

    fun getSelectedPassId(): Result<Choice, String?> {
        return retrievePassState()
            .map(::extractPassPurchaseOrderId)
    }

    /**
     * Null means no pass was selected; BookingCheckout decides whether that blocks booking.
     */
    private fun extractPassPurchaseOrderId(it: PassValidationResult): String? {
        return when (it) {
            PassValidationResult.NoPassId -> null
            is PassValidationResult.ValidPass -> it.passPurchaseId
        }
    }

    private fun retrievePassState(): Result<Choice, PassValidationResult> {
        return when (val selectedPassState = fetchPassSelection()) {
            is Result.Failure -> Result.Failure(selectedPassState.error)
            is Result.Success ->
                validatePassSelection(selectedPassState.value)
        }
    }

    private fun fetchPassSelection(): Result<Choice, PassSelection> {
        // A failed fetch is treated as "no pass selected", not as an error, so retrievePassState
        // only fails when validation of an actual selection fails.
        return when (val fetch = passesRepository.fetchSelectedPass()) {
            is Result.Failure ->
                Result.Success(PassSelection.NoPassSelected)

            is Result.Success ->
                Result.Success(PassSelection.PassSelected(fetch.value.id))
        }
    }

    private fun mapPassStatus(it: Kind) = when (it) {
        Kind.KindFirst -> Choice.ChoiceFirst
        // A selection that fails validation with any kind other than KindFirst is cleared from the
        // repository before the failure is mapped, so the next attempt starts with no pass
        // selected.
        Kind.KindSecond -> Choice.ChoiceEleventh
        Kind.KindThird -> Choice.ChoiceTwelfth
        Kind.KindFourth -> Choice.ChoiceThirteenth
        Kind.KindFifth -> Choice.ChoiceFourteenth
        Kind.KindSixth -> Choice.ChoiceFifteenth
        Kind.KindSeventh -> Choice.ChoiceSixteenth
    }

    private fun validatePassSelection(
        selectedPassState: PassSelection
    ): Result<Choice, PassValidationResult> {
        return when (selectedPassState) {
            PassSelection.NoPassSelected -> Result.Success(PassValidationResult.NoPassId)
            is PassSelection.PassSelected ->
                passesRepository.validatePassPurchase(selectedPassState.passPurchaseOrderId)
                    .mapFailure({
                        if (it != Kind.KindFirst) // ON KindFirst - KEEP USER SELECTION
                            passesRepository.clearSelectedPass()

                        mapPassStatus(it)
                    })
                    .flatMap {
                        // On success the validated id is the one read from the selection; the
                        // value returned by validatePassPurchase is ignored.
                        Result.Success(
                            PassValidationResult.ValidPass(
                                selectedPassState.passPurchaseOrderId
                            )
                        )
                    }
        }
    }

    private sealed class PassValidationResult {
        object NoPassId : PassValidationResult()
        class ValidPass(val passPurchaseId: String) : PassValidationResult()
    }

    private sealed class PassSelection {
        object NoPassSelected : PassSelection()
        class PassSelected(val passPurchaseOrderId: String) : PassSelection()
    }
}
