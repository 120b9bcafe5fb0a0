/*
 * Closed set of TorreTix states: either idle or currently submitting.
 */
package app.damage.report

sealed class TorreTixState {
    object Idle : TorreTixState()
    object Submitting : TorreTixState()
}
