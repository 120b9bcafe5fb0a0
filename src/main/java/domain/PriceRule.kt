/*
 * Implements PassesRepository by delegating: the selected pass is read from and cleared in
 * sessionStore, and purchase checks go to passPurchaseValidator.
 */
package domain

import app.data.PassPurchaseValidator
import app.data.SessionStore
import app.voucher.Kind
import app.voucher.SelectedPass
import app.voucher.Tier
import booking.data.PassesRepository
import result.Result

/** The pass selected for the trip, kept on the device, and the backend's check of its purchase. */
class PriceRule(
    private val sessionStore: SessionStore,
    private val passPurchaseValidator: PassPurchaseValidator,
) : PassesRepository {
    override fun fetchSelectedPass(): Result<Tier, SelectedPass> = sessionStore.loadSessionState()

    override fun validatePassPurchase(purchaseId: String): Result<Kind, Unit> =
        passPurchaseValidator.validatePassPurchase(purchaseId)

    /**
     * Clears the same sessionStore that fetchSelectedPass reads, so the next fetch reads the
     * cleared store.
     */
    override fun clearSelectedPass() = sessionStore.clear()
}
