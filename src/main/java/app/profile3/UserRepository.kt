/*
 * Contract for delete and card listing, each returning a failure state or data.
 */
package app.profile3

import result.Result
import profile.ProfileDeleteState
import profile.ProfileLoadState

interface UserRepository {

    fun delete(): Result<ProfileLoadState, Unit>

    fun getCards(): Result<ProfileDeleteState, List<String>>
}
