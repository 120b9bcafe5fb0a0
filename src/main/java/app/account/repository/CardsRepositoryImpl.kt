/*
 * Implements CardsRepository by passing each call straight to a UserRepository and returning its
 * Result unchanged.
 */
package app.account.repository

import app.profile3.UserRepository
import profile.ProfileDeleteState
import profile.ProfileLoadState
import result.Result

/**
 * Holds no state apart from the injected source.
 */
internal class CardsRepositoryImpl(
	private val dataSource: UserRepository
) : CardsRepository {
	override fun delete(): Result<ProfileLoadState, Unit> {
		return dataSource.delete()
	}

	override fun getCards(): Result<ProfileDeleteState, List<String>> {
		return dataSource.getCards()
	}
}
