/*
 * Holds the remote configuration as three lists: main menu items, fields and documents.
 */
package app.remoteconfig

data class RemoteAppConfiguration(
    val mainMenu: List<RemoteAppConfigurationMainMenuItem>,
    val fields: List<RemoteAppConfigurationFieldItem>,
    val documents: List<RemoteAppConfigurationDocumentItem>
)
