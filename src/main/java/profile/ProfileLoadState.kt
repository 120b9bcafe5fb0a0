/*
 * Sealed set of singleton states: loading, loaded, failed, empty or idle.
 */
package profile

sealed class ProfileLoadState {
    object Loading : ProfileLoadState()
    object Loaded : ProfileLoadState()
    object Failed : ProfileLoadState()
    object Empty : ProfileLoadState()

    object Idle : ProfileLoadState()
}
