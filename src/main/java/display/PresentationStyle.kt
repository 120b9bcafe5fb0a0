/*
 * Six presentation styles, from SLIDEUP and MODAL through CONTROL.
 */
package display

enum class PresentationStyle {
    SLIDEUP,
    MODAL,
    FULL,
    HTML_FULL,
    HTML,
    CONTROL
}
