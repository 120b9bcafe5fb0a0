/*
 * Cache interface that returns the value for a key or stores the given default.
 */
package thread

interface MemoizingCache<K, V> {
    fun getOrPut(key: K, defaultValue: () -> V): V
}
