/*
 * Keeps a locale, defaulting to the device default, and a private list holding only the GB country
 * code.
 */
package date.format

import java.util.Locale

class RegionConfig(private val locale: Locale = Locale.getDefault()) {

    companion object {
        private val countryCodes = listOf("GB")
    }
}
