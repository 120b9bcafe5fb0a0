/*
 * Maps the language of a given or default Locale to a locale tag. Languages es and ca map to es_ES
 * and ca_ES, and any other language gives en_GB.
 */
package app.device

import java.util.Locale

class DefaultLocaleProvider(
    private val locale: Locale = Locale.getDefault()
) : LocaleProvider {

    companion object {}

    override fun localeTag(): String =
        when (locale.language) {
            "es" -> "es_ES"
            "ca" -> "ca_ES"
            "en" -> "en_GB"
            else -> "en_GB"
        }
}
