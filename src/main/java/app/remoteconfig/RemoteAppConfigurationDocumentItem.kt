/*
 * One configured document; its name, type and parts list may each be null.
 */
package app.remoteconfig

data class RemoteAppConfigurationDocumentItem(
    val name: String?,
    val type: String?,
    val optional: Boolean,
    val editable: Boolean,
    val parts: List<RemoteAppConfigurationDocumentPartItem>?
)
