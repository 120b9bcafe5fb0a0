/*
 * Contract for fetching the list of country codes as a Result.
 */
package items

import app.country.CountryCode
import app.country.CountryCodes
import result.Result
interface ItemsRepository {
    fun getItems(): Result<CountryCodes, List<CountryCode>>
}
