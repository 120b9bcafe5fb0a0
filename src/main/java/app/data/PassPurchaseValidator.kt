package app.data

import app.voucher.Kind
import result.Result

/**
 * Validate a pass purchase id against the backend.
 */
interface PassPurchaseValidator {
    /**
     * Right Unit means the purchase id passed validation; left Kind carries the failure reason.
     */
    fun validatePassPurchase(purchaseId: String): Result<Kind, Unit>
}
