/*
 * Three outcomes for an in-app message: show now, defer, or drop.
 */
package app.inappmessage.display

enum class InAppMessageDisplayDecision {
    DISPLAY_NOW,
    DISPLAY_LATER,
    DISCARD
}
