/*
 * One part of a document; both values are null when they are left out.
 */
package app.remoteconfig

data class RemoteAppConfigurationDocumentPartItem(
    val type: String? = null,
    val name: String? = null
)
