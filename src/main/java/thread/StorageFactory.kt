/*
 * Factory contract for the lazy values, memoized functions and caches of this package. It returns
 * each of them through the BooleanLazy, LazyComputation, MappingFunction, PredicateFunction,
 * MemoizingCache and CacheStore interfaces.
 */
package thread

interface StorageFactory {
    fun <T> compute(block: () -> T): T
    fun <T> createComputation(compute: () -> T): LazyComputation<T>
    fun <T> createLazyValueWithCallbacks(
        compute: () -> T,
        onCached: (Boolean) -> T,
        onComputed: (T) -> Unit
    ): BooleanLazy<T>

    fun <K, V> createMemoizedFunction(compute: (K) -> V): MappingFunction<K, V>
    fun <K, V> createMemoizedMap(): MemoizingCache<K, V>
    fun <K, V> createMemoizedNullableFunction(compute: (K) -> V): PredicateFunction<K, V>
    fun <T> createNullableLazy(compute: () -> T): BooleanLazy<T>
    /**
     * The default value is passed alongside the compute function.
     */
    fun <T> createLazyWithDefault(compute: () -> T, defaultValue: T): BooleanLazy<T>
    fun <K, V> createCache(): CacheStore<K, V>
}
