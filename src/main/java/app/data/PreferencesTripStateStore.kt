package app.data

import app.preferences2.SessionStorage
import app.storage.mapping.toVoucherModel
import app.voucher.Level
import app.voucher.Voucher
import arrow.core.Either

/**
 * Concrete trip state store backed by [SessionStorage].
 */
internal class PreferencesTripStateStore(
    private val sessionPreferences: SessionStorage
) : TripStateStore {

    override fun loadState(): Either<Level, Voucher> =
        Either.catch({ Level.LevelFirst }) {
            sessionPreferences.getSelectedVoucher().toVoucherModel()
        }

    override fun clearState() {
        sessionPreferences.clearSelectedVoucher()
    }
}
