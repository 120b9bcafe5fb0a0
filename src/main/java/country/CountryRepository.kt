/*
 * Loads country phone codes; failure type is CountryCodes, success a list.
 */
package country

import app.country.CountryCode
import app.country.CountryCodes
import result.Result

interface CountryRepository {

    fun loadCountryCodes(): Result<CountryCodes, List<CountryCode>>

}
