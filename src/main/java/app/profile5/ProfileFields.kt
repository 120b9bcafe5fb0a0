package app.profile5

import date.format.DateFormatter
import java.util.Date

/**
 * Represents the fields of the user's profile.
 *
 * @param name The user's name, as a string.
 * @param surname The user's surname, as a string.
 * @param email The user's email address, as a string.
 * @param phone The user's phone number, as a string.
 * @param birthdate The user's birthdate, represented as a `Date` object, or null if it is not set.
 */

data class ProfileFields(
    val name: String,
    val surname: String,
    private val email: String,
    private val phone: String,
    val birthdate: Date?,
) {
    /**
     * Formats the birthdate with the given formatter, or returns an empty string when there is none.
     */
    fun formatBirthdate(dateFormatter: DateFormatter): String {
        // A null birthdate yields an empty string rather than null, so callers can bind the result
        // directly to a text field without a null check.
        return birthdate?.let { dateFormatter.formatIsoDate(it) } ?: ""
    }
}
