package braze.notification

import app.config3.requireFeatures
import app.push2.PushRepository
import result.ResultFactory

/**
 * The flag is read from app config by default and can be overridden through the constructor.
 */
class BrazeEnabledCheck(
    private val repository: PushRepository,
    private val isBrazeEnabled: Boolean = requireFeatures().isBrazeEnabled
) {
    /**
     * When Braze is disabled, this returns success(false) without touching the repository.
     */
    fun evaluate() = when (isBrazeEnabled) {
        true -> repository.syncBrazeUser()
        false -> ResultFactory.success(false)
    }
}
