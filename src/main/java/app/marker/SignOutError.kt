/*
 * The one case holds no cause, so callers learn only that signing out failed.
 */
package app.marker

/**
 * Has a single singleton marker, so a when over it needs only one branch.
 */
sealed class SignOutError {
    object Failed : SignOutError()
}
