/*
 * Generic interface over key and value types that declares no members.
 */
package thread

interface CacheStore<K, V> {}
