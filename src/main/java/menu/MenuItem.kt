/*
 * Immutable value pairing a menu label and URL with its link type.
 */
package menu

data class MenuItem(
    val label: String,
    val url: String,
    val linkType: LinkType,
)
