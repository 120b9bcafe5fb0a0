/*
 * Closed marker type with two singleton cases for exhaustive when checks.
 */
package app.marker

sealed class SealedVariant {
    object FirstVariant : SealedVariant()
    object SecondVariant : SealedVariant()
}
