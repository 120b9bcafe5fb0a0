package app.map

/**
 * Anchor points for map markers, as fractions of the icon's width and height.
 */
enum class MarkerAnchor(val horizontal: Float, val vertical: Float) {
    /**
     * Fractions of icon size: BOTTOM pins the bottom-center, CENTER the middle.
     */
    BOTTOM(.5f, 1.0f), CENTER(.5f, .5f);
}
