package domain

import app.data.PassPurchaseValidator
import app.data.SessionStore
import app.voucher.Kind
import app.voucher.SelectedPass
import app.voucher.Tier
import booking.data.PassesRepository
import result.Result

/** [PassesRepository] over the stored pass choice and the backend's pass check. */
class PriceRule(
    private val sessionStore: SessionStore,
    private val passPurchaseValidator: PassPurchaseValidator
) : PassesRepository {

    override fun fetchSelectedPass(): Result<Tier, SelectedPass> =
        sessionStore.loadSessionState().fold({ Result.Failure(it) }, { Result.Success(it) })

    override fun validatePassPurchase(purchaseId: String): Result<Kind, Unit> =
        passPurchaseValidator.validatePassPurchase(purchaseId).fold({ Result.Failure(it) }, { Result.Success(it) })

    override fun clearSelectedPass() = sessionStore.clear()
}
