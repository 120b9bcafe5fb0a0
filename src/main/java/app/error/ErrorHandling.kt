/*
 * Logs one fixed warning; the failure itself is neither passed in nor inspected.
 */
package app.error

import logging.Logger

/**
 * Handles a failure that the screen has no message for: it is logged and the screen stays as it is.
 */
fun handleError() {
    Logger.warn("The request failed and was not handled by the screen")
}
