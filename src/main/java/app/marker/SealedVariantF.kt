/*
 * Closed marker type with two singleton cases for exhaustive when checks.
 */
package app.marker

sealed class SealedVariantF {
    object SecondVariant : SealedVariantF()
    object FirstVariant : SealedVariantF()
}
