package booking.data

import app.voucher.Kind
import app.voucher.SelectedPass
import app.voucher.Tier
import result.Result

/** The pass that the user chose to pay a trip with, and its check at the backend. */
interface PassesRepository {
    fun fetchSelectedPass(): Result<Tier, SelectedPass>

    fun validatePassPurchase(purchaseId: String): Result<Kind, Unit>

    fun clearSelectedPass()
}
