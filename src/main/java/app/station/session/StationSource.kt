/*
 * Reads the session's user id behind an interface, with SessionStorage as the backing store.
 */
package app.station.session

import app.preferences2.SessionStorage
import result.Result
import result.ofNullable

/**
 * The signed-in user's id as the session keeps it; a failure when no user is signed in.
 */
interface StationSource {
    fun loadStation(): Result<Unit, String>
}

class SessionStationSource(private val storage: SessionStorage) : StationSource {
    /**
     * The error type is Unit, so a failure carries no detail.
     */
    override fun loadStation(): Result<Unit, String> = storage.getUserId().ofNullable(Unit)
}
