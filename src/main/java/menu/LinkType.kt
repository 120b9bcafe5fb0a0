/*
 * Names the two kinds of link a menu entry can carry.
 */
package menu

enum class LinkType {
    INTERNAL_LINK,
    EXTERNAL_LINK,
}
