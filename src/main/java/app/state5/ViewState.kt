/*
 * Declares view states; Idle is the only state defined here.
 */
package app.state5

sealed class ViewState {
     object Idle : ViewState()
}
