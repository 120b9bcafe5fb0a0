/*
 * Two selection kinds a UserService can list in its beldeLinSelectionTypes.
 */
package app.account

enum class BeldeLinType {
    MAP_MARKER,
    QR_CODE,
}
