package app.marker

/**
 * Seven singleton markers whose declaration order differs from the numbers in their names. An
 * exhaustive when must list all seven.
 */
sealed class SealedVariantH {
    object ThirdVariant : SealedVariantH()
    object FourthVariant : SealedVariantH()
    object SecondVariant : SealedVariantH()
    object SeventhVariant : SealedVariantH()
    object SixthVariant : SealedVariantH()
    object FirstVariant : SealedVariantH()
    object FifthVariant : SealedVariantH()
}
