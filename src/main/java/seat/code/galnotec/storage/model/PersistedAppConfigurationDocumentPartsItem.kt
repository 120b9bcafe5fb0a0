/*
 * Describes one part of a configured document by nullable type and name.
 */
package seat.code.galnotec.storage.model

data class PersistedAppConfigurationDocumentPartsItem(
    val type: String?,
    val name: String?
)
