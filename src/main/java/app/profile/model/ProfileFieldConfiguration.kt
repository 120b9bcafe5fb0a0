package app.profile.model

import java.io.Serializable

/**
 * Configuration for profile fields.
 *
 * @property type The type of field to display
 * @property optional Whether the field can be empty
 * @property validation Optional validation, may be null
 */
data class ProfileFieldConfiguration(
    val type: ProfileFieldType,
    var optional: Boolean,
    val validation: String?
) : Serializable
