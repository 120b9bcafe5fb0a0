/*
 * Groups the stored app configuration into main menu, field and document item lists.
 */
package seat.code.galnotec.storage.model

data class PersistedAppConfiguration(
    val mainMenu: List<PersistedAppConfigurationMainMenuItem>,
    val fields: List<PersistedAppConfigurationFieldItem>,
    val documents: List<PersistedAppConfigurationDocumentItem>
)
