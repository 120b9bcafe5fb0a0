/*
 * Declares card operations that delete and list card strings, each returning a Result.
 */
package app.account.repository

import profile.ProfileDeleteState
import profile.ProfileLoadState
import result.Result

interface CardsRepository {
	fun delete(): Result<ProfileLoadState, Unit>
	fun getCards(): Result<ProfileDeleteState, List<String>>
}
