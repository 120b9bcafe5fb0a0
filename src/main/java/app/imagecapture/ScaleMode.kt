package app.imagecapture

/**
 * How picture should be stored:
 * in source quality
 * or scaled to lower size
 */
enum class ScaleMode {
    /**
     * Keeps the picture at its original size.
     */
    SOURCE,

    /**
     * Stores the picture reduced to a smaller size.
     */
    SCALED

}
