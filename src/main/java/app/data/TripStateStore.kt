package app.data

import app.voucher.Level
import app.voucher.Voucher
import result.Result

/**
 * Loads and clears the persisted selected voucher.
 */
interface TripStateStore {
    /**
     * Returns LevelFirst instead of throwing when the stored voucher is missing or unreadable.
     */
    fun loadState(): Result<Level, Voucher>

    fun clearState()
}
