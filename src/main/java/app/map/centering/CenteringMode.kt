/*
 * Lists the map's three centering states: following the user, not centering, or disabled.
 */
package app.map.centering

enum class CenteringMode {
    CENTERING_ON_USER,
    NOT_CENTERING,
    DISABLED
}
