/*
 * Keeps a private locale that defaults to the device default when none is given.
 */
package date.format

import java.util.Locale

class LocaleHolder(private val locale: Locale = Locale.getDefault()) {

    companion object
}
