/*
 * Both lists default to null, which is kept apart from an empty list.
 */
package profile.verification

data class ServiceConfiguration(
    val fields: List<ProfileFieldType>? = null,
    val documents: List<DocumentType>? = null
)
