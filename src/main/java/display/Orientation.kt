/*
 * Orientation choices: PORTRAIT, LANDSCAPE or ANY.
 */
package display

enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
    ANY
}
