/*
 * Holds one user's profile data as a serializable value, together with per-field and per-document
 * configuration lists. Each derived flag needs both a non-blank value and a matching field
 * configuration found by findFieldConfiguration.
 */
package profile

import java.io.Serializable

data class Profile(
        val name: String,
        val surname: String,
        val birthdate: String,
        val street: String,
        val floor: String,
        val postalCode: String,
        val city: String,
        val locale: String?,
        val phoneNumber: String?,
        val email: String?,
        val status: ProfileStatus,
        val documents: List<ProfileDocument>,
        val fieldsConfiguration: List<ProfileFieldConfiguration> = emptyList(),
        val profileDocumentsConfiguration: List<ProfileDocumentConfiguration> = emptyList(),
        val userCard: String? = null) : Serializable {

    /**
     * Evaluated once at construction: name "Ann" with no NAME configuration gives false.
     */
    val isNameConfigured = !name.isBlank() && findFieldConfiguration(ProfileFieldType.NAME) != null
    val isSurnameConfigured = !surname.isBlank() && findFieldConfiguration(ProfileFieldType.SURNAME) != null
    val isBirthDateConfigured = !birthdate.isBlank() && findFieldConfiguration(ProfileFieldType.BIRTH_DATE) != null

    fun findFieldConfiguration(profileFieldType: ProfileFieldType): ProfileFieldConfiguration? {
        // The first match wins, so later duplicates of a type are ignored; returns null if there
        // is none.
        return fieldsConfiguration.firstOrNull { it.type == profileFieldType }
    }
}
