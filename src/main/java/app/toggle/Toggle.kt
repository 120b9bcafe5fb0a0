/*
 * Two singleton cases, so a when over Toggle is exhaustive with On and Off.
 */
package app.toggle

sealed class Toggle {
    object On : Toggle()
    object Off : Toggle()
}
