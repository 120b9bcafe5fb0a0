package app.marker

/**
 * A closed set of three singleton markers, so an exhaustive when must list all three.
 */
sealed class SealedVariantG {
    object FirstVariant : SealedVariantG()
    object SecondVariant : SealedVariantG()
    object ThirdVariant : SealedVariantG()
}
