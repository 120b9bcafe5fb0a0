/*
 * Two-state result of a permission check: either granted or denied.
 */
package app.permission

enum class PermissionStatus {
    GRANTED,
    DENIED
}
