package app.torretix.presentation

/**
 * Shared by both presenter views so either screen can advance the flow.
 */
interface Navigation {

    fun navigateNext()
}
