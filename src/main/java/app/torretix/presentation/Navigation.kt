package app.torretix.presentation

/**
 * Shared by both presenter views so either screen can update the send button.
 */
interface Navigation {

    fun updateSendButton()
}
