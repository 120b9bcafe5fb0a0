package app.repository2

import app.account.Profile
import app.marker.ProfileError
import app.remote.ProfileSource
import result.Result
import result.failure
import result.success
class ProfileRepositoryImpl(
    private val dataSource: ProfileSource
) : ProfileRepository {

    /**
     * Straight pass-through to the data source with no caching, so every call goes to the source;
     * the source's Either is handed on as a Result.
     */
    override fun getProfile(): Result<ProfileError, Profile> {
        return dataSource.getProfile().fold({ failure(it) }, { success(it) })
    }
}
