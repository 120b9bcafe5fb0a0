/*
 * Vertical placement choices: TOP or BOTTOM.
 */
package display

enum class VerticalAlignment {
    TOP,
    BOTTOM
}
