/*
 * Delegates to CountryRepository.loadCountryCodes and returns its result unchanged, without
 * caching or mapping.
 */
package items

import app.country.CountryCode
import app.country.CountryCodes
import country.CountryRepository
import result.Result
class ItemsRepositoryImpl(private val dataSource: CountryRepository) : ItemsRepository {
    override fun getItems(): Result<CountryCodes, List<CountryCode>> = dataSource.loadCountryCodes()
}
