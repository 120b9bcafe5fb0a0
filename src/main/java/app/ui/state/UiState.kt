/*
 * Two singleton UI states, Loaded and Empty, that carry no data.
 */
package app.ui.state

sealed class UiState {
    object Loaded : UiState()
    object Empty : UiState()
}
