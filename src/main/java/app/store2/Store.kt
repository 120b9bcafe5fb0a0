/*
 * Cache contract: look up a CacheEntry by string key and flush asynchronously, returning a
 * Boolean.
 */
package app.store2

import navigation.CacheEntry

interface Store {
  val entries: (String) -> CacheEntry

  suspend fun flush(): Boolean
}
