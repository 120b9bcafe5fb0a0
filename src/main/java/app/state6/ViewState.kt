/*
 * Closed set of four view states: Error, Loading, Idle and Done.
 */
package app.state6

sealed class ViewState {
    object Error : ViewState()
    object Loading : ViewState()
    object Idle : ViewState()
    object Done : ViewState()
}
