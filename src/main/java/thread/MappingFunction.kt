/*
 * A one-argument function type mapping P to R.
 */
package thread

interface MappingFunction<P, R> : (P) -> R
