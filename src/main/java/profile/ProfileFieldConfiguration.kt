/*
 * Per-field rules: whether the field is editable, plus an optional validation string.
 */
package profile

import java.io.Serializable

data class ProfileFieldConfiguration(
        val type: ProfileFieldType,
        val editable: Boolean,
        val validation: String?) : Serializable
