/*
 * Two singleton levels; being sealed, a when needs no else.
 */
package app.voucher

sealed class Level {
    object LevelFirst : Level()
    object LevelSecond : Level()
}
