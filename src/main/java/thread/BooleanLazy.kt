/*
 * A zero-argument function producing T that also answers isInitialized with a Boolean.
 */
package thread

interface BooleanLazy<T> : () -> T {
    fun isInitialized(): Boolean
}
