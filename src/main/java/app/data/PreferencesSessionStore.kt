package app.data

import app.preferences2.SessionStorage
import app.storage.mapping.toPassModel
import app.voucher.SelectedPass
import app.voucher.Tier
import arrow.core.Either

/**
 * Concrete session store backed by [SessionStorage].
 *
 * Any failure while reading or mapping the stored pass becomes a typed failure.
 */
internal class PreferencesSessionStore(
    private val sessionPreferences: SessionStorage,
) : SessionStore {

    override fun loadSessionState(): Either<Tier, SelectedPass> =
        Either.catch({ Tier.TierFirst }) {
            sessionPreferences.getSelectedPass().toPassModel()
        }

    override fun clear() {
        sessionPreferences.clearSelectedPass()
    }
}
