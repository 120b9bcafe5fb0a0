/*
 * Carries optional values for Profile's name, birthdate and address fields; each defaults to null.
 */
package profile

data class UpdateProfileParams(
        val name: String? = null,
        val surname: String? = null,
        val birthdate: String? = null,
        val street: String? = null,
        val floor: String? = null,
        val postalCode: String? = null,
        val city: String? = null
)
