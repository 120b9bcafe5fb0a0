package app.data

import app.voucher.Kind
import arrow.core.Either

/**
 * Validate a pass purchase id against the backend.
 */
interface PassPurchaseValidator {
    /**
     * Right Unit means the purchase id passed validation; left Kind carries the failure reason.
     */
    fun validatePassPurchase(purchaseId: String): Either<Kind, Unit>
}
