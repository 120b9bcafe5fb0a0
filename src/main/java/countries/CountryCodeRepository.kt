/*
 * Serves country codes from the profile repository.
 */
package countries

import app.profile6.ProfileRepository
import arrow.core.Either
import domain.state.UiState

public class CountryCodeRepository(private val dataSource: ProfileRepository) : CountryCodeSource
{
	override fun getCodes(): Either<UiState, List<String>>
	{
		// Swaps the sides: the source's left list becomes Right and its right UiState becomes
		// Left.
		return dataSource.fetchProfiles().fold({ Either.Right(it) }, { Either.Left(it) })
	}
}
