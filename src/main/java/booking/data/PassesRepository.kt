/*
 * Declares reading the selected pass, validating a pass purchase by its id, and clearing the
 * selection, with Tier and Kind as the failure types.
 */
package booking.data

import app.voucher.Kind
import app.voucher.SelectedPass
import app.voucher.Tier
import result.Result

/** The pass selected for the trip that is being finished. */
interface PassesRepository {
    /** A failure when no pass is selected. */
    fun fetchSelectedPass(): Result<Tier, SelectedPass>

    fun validatePassPurchase(purchaseId: String): Result<Kind, Unit>

    fun clearSelectedPass()
}
