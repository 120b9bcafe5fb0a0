/*
 * Describes one main menu entry: a required type, optional label and url, and visibility.
 */
package seat.code.galnotec.storage.model

data class PersistedAppConfigurationMainMenuItem(
    val type: String,
    val label: String?,
    val url: String?,
    val isVisible: Boolean
)
