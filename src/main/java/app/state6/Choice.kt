/*
 * Closed pair of choices, Second and First, usable in an exhaustive when.
 */
package app.state6

sealed class Choice {
    object Second : Choice()
    object First : Choice()
}
