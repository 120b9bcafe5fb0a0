/*
 * Sealed type with exactly two singleton cases, None and Some, neither holding a value.
 */
package util.option

sealed class Option {
    object None : Option()
    object Some : Option()
}
