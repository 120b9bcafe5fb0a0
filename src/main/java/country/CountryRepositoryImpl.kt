/*
 * Builds the country phone code list from a bundled raw JSON resource. The file is read whole,
 * parsed with Moshi into CountryCodeLocal records, and mapped to CountryCode with each name
 * localized through string resources. The list is then sorted by that name and returned as
 * success. Exceptions from reading or parsing are not caught here and reach the caller.
 */
package country

import android.content.Context
import app.country.CountryCode
import app.country.CountryCodes
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ixdano.R
import result.Result
import result.asSuccess
import seat.code.emobility.ixdano.data.model.CountryCodeLocal
import java.io.BufferedReader

class CountryRepositoryImpl internal constructor(
    private val context: Context,
    private val moshi: Moshi
) : CountryRepository {

    override fun loadCountryCodes(): Result<CountryCodes, List<CountryCode>> = context.readRawResource(countryCodesResId)
        .let(::parseCountryCodes)
        .sortedWith(CountryNameComparator())
        .asSuccess()

    private fun parseCountryCodes(json: String): List<CountryCode> {
        // Moshi needs the element class at runtime, so the list type is built explicitly for the
        // adapter.
        val type = Types.newParameterizedType(
            MutableList::class.java,
            CountryCodeLocal::class.java
        )
        val adapter = moshi.adapter<List<CountryCodeLocal>>(type)
        // A literal JSON null yields null here, which becomes an empty list.
        return adapter.fromJson(json)
            .orEmpty()
            .map {
                CountryCode(
                    code = it.phoneCode,
                    countryName = context.localize(it.name)
                )
            }
    }

    private class CountryNameComparator : Comparator<CountryCode> {

        /**
         * Plain String.compareTo orders by character code, so an accented initial sorts after Z.
         */
        override fun compare(thisCountry: CountryCode, thatCountry: CountryCode): Int =
            thisCountry.countryName.compareTo(thatCountry.countryName)
    }

    companion object {
        private val countryCodesResId = R.raw.country_codes
    }
}

private fun Context.readRawResource(rawResId: Int): String = resources.openRawResource(rawResId)
    .bufferedReader()
    .use(BufferedReader::readText)

/**
 * Looks up a string resource named by [key]; falls back to [key] when it is missing or empty.
 */
private fun Context.localize(key: String): String = try {
    // An unknown name gives identifier 0, and getString then throws, so the catch returns the key.
    val identifier = resources.getIdentifier(key, "string", packageName)
    val localizedValue = resources.getString(identifier)
    if (localizedValue.isNotEmpty()) localizedValue else key
} catch (e: Exception) {
    key
}
