/*
 * One configured field with optional and editable flags and a nullable validation string.
 */
package app.remoteconfig

data class RemoteAppConfigurationFieldItem(
    val name: String?,
    val optional: Boolean,
    val editable: Boolean,
    val validation: String?
)
