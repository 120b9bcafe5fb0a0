/*
 * Describes one configured field: name, optional and editable flags, validation string.
 */
package seat.code.galnotec.storage.model

data class PersistedAppConfigurationFieldItem(
    val name: String?,
    val optional: Boolean,
    val editable: Boolean,
    val validation: String?
)
