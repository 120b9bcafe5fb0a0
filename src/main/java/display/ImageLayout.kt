/*
 * Two image layout options: GRAPHIC and TOP.
 */
package display

enum class ImageLayout {
    GRAPHIC,
    TOP
}
