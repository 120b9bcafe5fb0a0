/*
 * Two image scaling choices: FIT_CENTER and CENTER_CROP.
 */
package display

enum class ImageScaleType {
    FIT_CENTER,
    CENTER_CROP
}
