/*
 * Describes one configured document: its name, type, optional and editable flags, and a nullable
 * list of parts.
 */
package seat.code.galnotec.storage.model

data class PersistedAppConfigurationDocumentItem(
    val name: String?,
    val type: String?,
    val optional: Boolean,
    val editable: Boolean,
    val parts: List<PersistedAppConfigurationDocumentPartsItem>?
)
