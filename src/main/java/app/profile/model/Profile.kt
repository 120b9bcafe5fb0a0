package app.profile.model

/**
 * Profile data of the user.
 *
 * @property name User's first name
 * @property surname User's last name
 * @property birthDate User's birth date
 * @property streetName Address street name
 * @property floor Address floor
 * @property postalCode Address postal code
 * @property city Address city
 */
data class Profile(
    val name: String?,
    val surname: String?,
    val birthDate: String?,
    val streetName: String?,
    val floor: String?,
    val postalCode: String?,
    val city: String?
)
