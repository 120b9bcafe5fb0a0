package braze.notification

import app.config3.AppConfigs
import app.push2.PushRepository
import arrow.core.right

/**
 * The flag is read from app config by default and can be overridden through the constructor.
 */
class BrazeEnabledCheck(
    private val repository: PushRepository,
    private val isBrazeEnabled: Boolean = AppConfigs.requireFeatures().brazeEnabled
) {
    /**
     * When Braze is disabled, this returns Right(false) without touching the repository.
     */
    fun evaluate() = when (isBrazeEnabled) {
        true -> repository.syncBrazeUser()
        false -> false.right()
    }
}
