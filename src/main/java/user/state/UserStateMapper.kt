/*
 * Turns a checkpoint into a factory that builds a CacheEntry from a string.
 */
package user.state

import app.account.Checkpoint
import navigation.CacheEntry

abstract class UserStateMapper<T : Checkpoint> {
    abstract fun mapUserState(userState: T): (String) -> CacheEntry
}
