/*
 * Three dismissal kinds: automatic, by swipe, or manual.
 */
package display

enum class DismissType {
    AUTO_DISMISS,
    SWIPE,
    MANUAL
}
