/*
 * Sealed result type whose only state signals a completed deletion.
 */
package profile

sealed class ProfileDeleteState {
    object Deleted : ProfileDeleteState()
}
