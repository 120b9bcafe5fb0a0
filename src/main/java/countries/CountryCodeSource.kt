/*
 * Contract for a list of country code strings, with UiState as the failure side.
 */
package countries

import arrow.core.Either
import domain.state.UiState

public interface CountryCodeSource
{
	public fun getCodes(): Either<UiState, List<String>>
}
