/*
 * Reads the selected voucher saved in SessionStorage and maps it to a Voucher, or clears it.
 */
package app.data

import app.preferences2.SessionStorage
import app.storage.mapping.toVoucherModel
import app.voucher.Level
import app.voucher.Voucher
import result.Result

/**
 * Concrete trip state store backed by [SessionStorage].
 */
internal class PreferencesTripStateStore(
    private val sessionPreferences: SessionStorage
) : TripStateStore {

    /**
     * An error while reading or mapping comes back as a LevelFirst failure instead of being
     * thrown.
     */
    override fun loadState(): Result<Level, Voucher> =
        Result.catch({ Level.LevelFirst }) {
            sessionPreferences.getSelectedVoucher().toVoucherModel()
        }

    override fun clearState() {
        sessionPreferences.clearSelectedVoucher()
    }
}
