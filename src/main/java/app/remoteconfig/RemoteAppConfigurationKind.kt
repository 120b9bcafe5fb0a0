/*
 * Closed set of states for the remote configuration: failed, empty, loading, loaded or disabled,
 * each a singleton object.
 */
package app.remoteconfig

sealed class RemoteAppConfigurationKind {
    object FailedKind : RemoteAppConfigurationKind()
    object EmptyKind : RemoteAppConfigurationKind()
    object LoadingKind : RemoteAppConfigurationKind()
    object LoadedKind : RemoteAppConfigurationKind()
    object DisabledKind : RemoteAppConfigurationKind()
}
