/*
 * The navigator calls the suspending isAccomplished and, only when it returns false, uses
 * destination to build the entry it opens instead. Destination is CacheEntry under another name.
 */
package app.navigation

import navigation.CacheEntry

/** What the navigator opens: a navigation entry. */
typealias Destination = CacheEntry

/**
 * A condition of a navigation entry: before the navigator opens the entry, a requisite that is not
 * accomplished sends the user to its own destination instead.
 */
interface Requisite {
    /**
     * Suspends, so it can only be called from a coroutine or another suspending function.
     */
    suspend fun isAccomplished(): Boolean

    /** The entry that accomplishes it, built from the link scheme. */
    fun destination(): (String) -> Destination
}
