package app.data

import app.voucher.SelectedPass
import app.voucher.Tier
import result.Result

/**
 * Loads and clears the persisted selected pass.
 */
interface SessionStore {
    /**
     * Returns TierFirst instead of throwing when the stored pass is missing or unreadable.
     */
    fun loadSessionState(): Result<Tier, SelectedPass>

    fun clear()
}
