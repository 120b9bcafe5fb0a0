/*
 * Maps an account checkpoint to a navigation entry factory: Cancelled goes to profile creation,
 * Idle to documents and every other checkpoint to the main destination. The when has no else
 * branch, so a new Checkpoint value must be added here.
 */
package user.state

import app.account.Checkpoint
import app.deeplink.CreateProfileDeeplink
import app.deeplink.DocumentsDeeplink
import app.deeplink.MainDestination
import navigation.CacheEntry

class DefaultUserStateMapper : UserStateMapper<Checkpoint>() {
    override fun mapUserState(userState: Checkpoint): (String) -> CacheEntry {
        return when (userState) {
            Checkpoint.Started,
            Checkpoint.Pending, Checkpoint.Failed,
            Checkpoint.Finished,
                -> MainDestination.factory

            Checkpoint.Cancelled -> CreateProfileDeeplink
            Checkpoint.Idle -> DocumentsDeeplink

        }
    }
}
