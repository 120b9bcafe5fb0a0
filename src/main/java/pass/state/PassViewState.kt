/*
 * Closed set of pass view states, holding a single empty state.
 */
package pass.state

sealed class PassViewState {
    object PassViewStateEmpty : PassViewState()
}
