package app.device

/**
 * Supplies the language-region code used for localized content.
 */
interface LocaleProvider {
    /**
     * Returns a locale code such as "es_ES".
     */
    fun localeTag(): String
}
