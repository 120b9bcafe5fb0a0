package app.repository2

import app.account.Profile
import app.marker.ProfileError
import app.remote.ProfileSource
import result.Result
class ProfileRepositoryImpl(
    private val dataSource: ProfileSource
) : ProfileRepository {

    /**
     * Straight pass-through to the data source with no caching, so every call goes to the source.
     */
    override fun getProfile(): Result<ProfileError, Profile> {
        return dataSource.getProfile()
    }
}
