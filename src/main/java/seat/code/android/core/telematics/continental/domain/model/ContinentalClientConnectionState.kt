/*
 * Names the stages a client connection can report, covering virtual key retrieval and selection,
 * scanning, connecting, connected and disconnected. Because the class is sealed, a `when` over
 * these states can be exhaustive without an else branch.
 */
package seat.code.android.core.telematics.continental.domain.model

sealed class ContinentalClientConnectionState {
    object WarmUp : ContinentalClientConnectionState()
    object GettingVirtualKeys : ContinentalClientConnectionState()
    object VirtualKeysGot : ContinentalClientConnectionState()
    object SelectingVirtualKey : ContinentalClientConnectionState()
    object VirtualKeySelected : ContinentalClientConnectionState()
    object Scanning : ContinentalClientConnectionState()
    object Scanned : ContinentalClientConnectionState()
    object Connecting : ContinentalClientConnectionState()
    object Connected : ContinentalClientConnectionState()
    object Disconnected : ContinentalClientConnectionState()
}
