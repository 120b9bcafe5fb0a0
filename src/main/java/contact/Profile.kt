/*
 * Serializable profile with an optional id and email, both null by default.
 */
package contact

import java.io.Serializable

data class Profile(
    val id: String? = null,
    val email: String? = null
): Serializable
