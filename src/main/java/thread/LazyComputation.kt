/*
 * A zero-argument function type producing T.
 */
package thread

interface LazyComputation<T> : () -> T
