/*
 * Derives a display name and a Locale from a Profile.
 */
package profile

import java.util.Locale

fun Profile.getFullName(): String? {
    return when {
        // Only configured parts appear; if neither is configured, the result is null.
        isNameConfigured && isSurnameConfigured -> "$name $surname"
        isNameConfigured -> name
        isSurnameConfigured -> surname
        else -> null
    }
}

fun Profile.toLocale(): Locale? {
    return locale?.let { Locale(it) }
}
